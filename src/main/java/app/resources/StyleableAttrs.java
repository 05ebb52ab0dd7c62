/*
 * Pairs constant int arrays of attribute ids with int constants that each give a position inside
 * one of those arrays, so a caller reads attrsX[attrsXIndexN] instead of a bare number. Nothing
 * here is computed or checked at run time: every index is a literal, and its meaning rests wholly
 * on the order of ids in the array it names. Each array lists its ids in ascending order, so any
 * 0x0101xxxx ids come before the larger 0x7f03xxxx ones. All index constants come first, in no
 * order across sets, and the arrays follow them.
 */
package app.resources;

/**
 * Attribute id sets and the positions of single attributes within them.
 * Each set is named after its first attribute id: "Android" marks a 0x0101xxxx
 * framework attribute and "App" a 0x7f03xxxx application attribute, followed by
 * the low part of the id in hex. A constant named after a set with suffix
 * IndexN holds position N within that set.
 */
public final class StyleableAttrs {

    /**
     * Position 9 of attrsAndroid34, whose tenth id is 2130903166. As a static final int with a
     * literal initializer it is a compile-time constant that is copied into each class reading it,
     * so a changed value reaches that class only after it is recompiled.
     */
    public static final int attrsAndroid34Index9 = 0x09;

    /**
     * attrsApp36 has four ids, so its index constants run from 0 to 3. Index 0 selects 2130903094,
     * the id the set is named after: 2130903094 minus 0x7f030000 (2130903040) is 54, or 0x36.
     */
    public static final int attrsApp36Index0 = 0x00;

    /**
     * Index 3 is the first App id in attrsAndroidE. Positions 0 to 2 hold that set's three
     * 0x0101xxxx ids, so 3 selects 2130903126.
     */
    public static final int attrsAndroidEIndex3 = 0x03;

    /**
     * 0x39 is 57. Counting through attrsAndroidE, position 57 holds 2130903614. Inserting an id
     * earlier in that array would move this id to 58, and every later index constant of the set
     * would have to shift with it.
     */
    public static final int attrsAndroidEIndex57 = 0x39;

    public static final int attrsAndroid34Index10 = 0x0a;

    public static final int attrsApp36Index1 = 0x01;

    /**
     * attrsApp222 holds 2130903586 and 2130903589, ids that also appear in other sets at other
     * positions. For example, 2130903589 is at 1 here, at 53 in attrsAndroidE, at 37 in
     * attrsAndroid34, at 18 in attrsAndroidD4 and at 12 in attrsAndroid440, so an index is only
     * valid with its own set.
     */
    public static final int attrsApp222Index0 = 0x00;

    public static final int attrsAndroidEIndex4 = 0x04;

    public static final int attrsAndroidEIndex58 = 0x3a;

    public static final int attrsAndroid34Index11 = 0x0b;

    public static final int attrsApp36Index2 = 0x02;

    public static final int attrsApp222Index1 = 0x01;

    public static final int attrsAndroidEIndex5 = 0x05;

    public static final int attrsAndroidEIndex59 = 0x3b;

    public static final int attrsAndroid34Index12 = 0x0c;

    public static final int attrsApp36Index3 = 0x03;

    public static final int attrsAndroidEIndex6 = 0x06;

    public static final int attrsAndroidEIndex60 = 0x3c;

    public static final int attrsAndroid34Index13 = 0x0d;

    /**
     * attrsAndroid57F and attrsAndroid34Android57F share 16844159 and 2130903480, but the second
     * set opens with 16842804, so each shared id sits one place later there. 16844159 is index 0
     * here and index 1 through attrsAndroid34Android57FIndex1.
     */
    public static final int attrsAndroid57FIndex0 = 0x00;

    public static final int attrsAndroidEIndex7 = 0x07;

    public static final int attrsAndroidEIndex61 = 0x3d;

    public static final int attrsAndroid34Index14 = 0x0e;

    /**
     * attrsAndroid220 holds a single id, so 0 is its only valid position.
     */
    public static final int attrsAndroid220Index0 = 0x00;

    public static final int attrsAndroid57FIndex1 = 0x01;

    public static final int attrsAndroidEIndex8 = 0x08;

    public static final int attrsAndroid34Index15 = 0x0f;

    public static final int attrsAndroidEIndex9 = 0x09;

    /**
     * The two-part name comes from the set's first two ids, 16842804 (0x01010034) and 2130903299
     * (0x7f030103). It keeps this 3-id set apart from attrsAndroid34, which opens with the same id
     * but holds 41.
     */
    public static final int attrsAndroid34App103Index0 = 0x00;

    public static final int attrsAndroid34Index16 = 0x10;

    /**
     * Index 0 selects 16842964. Positions 0 to 5 of attrsAndroidD4 hold its 0x0101xxxx ids, ending
     * with 16843237 at 5, and App ids start at 6.
     */
    public static final int attrsAndroidD4Index0 = 0x00;

    public static final int attrsAndroid34Android57FIndex0 = 0x00;

    public static final int attrsAndroidEIndex10 = 0x0a;

    public static final int attrsAndroid34App103Index1 = 0x01;

    public static final int attrsAndroid34Index17 = 0x11;

    public static final int attrsAndroidD4Index1 = 0x01;

    public static final int attrsAndroid34Android57FIndex1 = 0x01;

    public static final int attrsAndroidEIndex11 = 0x0b;

    public static final int attrsAndroid34App103Index2 = 0x02;

    public static final int attrsAndroid34Index18 = 0x12;

    public static final int attrsAndroidD4Index2 = 0x02;

    public static final int attrsAndroid34Android57FIndex2 = 0x02;

    public static final int attrsAndroidEIndex12 = 0x0c;

    public static final int attrsAndroid34Index19 = 0x13;

    public static final int attrsAndroidD4Index3 = 0x03;

    public static final int attrsAndroidEIndex13 = 0x0d;

    public static final int attrsAndroid34Index20 = 0x14;

    public static final int attrsAndroidD4Index4 = 0x04;

    /**
     * attrsApp4C holds one id, 2130903116, so 0 is its only valid position.
     */
    public static final int attrsApp4CIndex0 = 0x00;

    public static final int attrsAndroidEIndex14 = 0x0e;

    public static final int attrsAndroid34Index21 = 0x15;

    public static final int attrsAndroidD4Index5 = 0x05;

    public static final int attrsAndroidEIndex15 = 0x0f;

    public static final int attrsAndroid34Index22 = 0x16;

    public static final int attrsAndroidD4Index6 = 0x06;

    /**
     * attrsAppCB has ten ids, and its index constants run from 0 to 9. Index 9 selects the last
     * id, 2130903253.
     */
    public static final int attrsAppCBIndex0 = 0x00;

    public static final int attrsAndroidEIndex16 = 0x10;

    public static final int attrsAndroid34Index23 = 0x17;

    public static final int attrsAndroidD4Index7 = 0x07;

    public static final int attrsAppCBIndex1 = 0x01;

    public static final int attrsAndroidEIndex17 = 0x11;

    public static final int attrsAndroid34Index24 = 0x18;

    public static final int attrsAndroidD4Index8 = 0x08;

    public static final int attrsAppCBIndex2 = 0x02;

    public static final int attrsAndroidEIndex18 = 0x12;

    public static final int attrsAndroid34Index25 = 0x19;

    public static final int attrsAndroidD4Index9 = 0x09;

    public static final int attrsAppCBIndex3 = 0x03;

    public static final int attrsAndroidEIndex19 = 0x13;

    public static final int attrsAndroid34Index26 = 0x1a;

    public static final int attrsAndroidD4Index10 = 0x0a;

    public static final int attrsAppCBIndex4 = 0x04;

    public static final int attrsAndroidEIndex20 = 0x14;

    public static final int attrsAndroid34Index27 = 0x1b;

    public static final int attrsAndroidD4Index11 = 0x0b;

    public static final int attrsAppCBIndex5 = 0x05;

    public static final int attrsAndroidEIndex21 = 0x15;

    public static final int attrsAndroid34Index28 = 0x1c;

    public static final int attrsAndroidD4Index12 = 0x0c;

    public static final int attrsAppCBIndex6 = 0x06;

    public static final int attrsAndroidEIndex22 = 0x16;

    public static final int attrsAndroid34Index29 = 0x1d;

    public static final int attrsAndroidD4Index13 = 0x0d;

    public static final int attrsAppCBIndex7 = 0x07;

    public static final int attrsAndroidEIndex23 = 0x17;

    public static final int attrsAndroid34Index30 = 0x1e;

    public static final int attrsAndroidD4Index14 = 0x0e;

    public static final int attrsAppCBIndex8 = 0x08;

    public static final int attrsAndroidEIndex24 = 0x18;

    public static final int attrsAndroid34Index31 = 0x1f;

    public static final int attrsAndroidD4Index15 = 0x0f;

    public static final int attrsAppCBIndex9 = 0x09;

    public static final int attrsAndroidEIndex25 = 0x19;

    /**
     * 0x20 is 32, and attrsAndroid34[32] is 2130903359, the second of the App ids above 2130903300
     * in that set.
     */
    public static final int attrsAndroid34Index32 = 0x20;

    public static final int attrsAndroidD4Index16 = 0x10;

    public static final int attrsAndroidEIndex26 = 0x1a;

    public static final int attrsAndroid34Index33 = 0x21;

    public static final int attrsAndroidD4Index19 = 0x13;

    /**
     * attrsAndroid11F holds eight ids, so its valid positions run from 0 to 7. Index 0 selects
     * 16843039, which is also at position 3 of attrsAndroid34.
     */
    public static final int attrsAndroid11FIndex0 = 0x00;

    public static final int attrsAndroidEIndex27 = 0x1b;

    public static final int attrsAndroid34Index34 = 0x22;

    /**
     * attrsAndroidD4 has 21 ids, so 20 (0x14) is its highest valid position and selects
     * 2130903626.
     */
    public static final int attrsAndroidD4Index20 = 0x14;

    public static final int attrsAndroid11FIndex1 = 0x01;

    public static final int attrsAndroidEIndex28 = 0x1c;

    public static final int attrsAndroid34Index35 = 0x23;

    public static final int attrsAndroid11FIndex2 = 0x02;

    public static final int attrsAndroidEIndex29 = 0x1d;

    public static final int attrsApp1B4Index0 = 0x00;

    public static final int attrsAndroid34Index36 = 0x24;

    /**
     * Position 1 of attrsAndroid20D is 2130903261, the first App id after 16843277. The set has
     * nine ids, so attrsAndroid20DIndex8 is its last valid position.
     */
    public static final int attrsAndroid20DIndex1 = 0x01;

    public static final int attrsAndroid11FIndex3 = 0x03;

    public static final int attrsAndroidEIndex30 = 0x1e;

    public static final int attrsApp1B4Index1 = 0x01;

    public static final int attrsAndroid34Index38 = 0x26;

    public static final int attrsAndroid20DIndex2 = 0x02;

    public static final int attrsAndroid11FIndex4 = 0x04;

    public static final int attrsAndroidEIndex31 = 0x1f;

    public static final int attrsAndroid34Index39 = 0x27;

    public static final int attrsAndroid20DIndex3 = 0x03;

    public static final int attrsAndroid11FIndex5 = 0x05;

    public static final int attrsAndroidEIndex32 = 0x20;

    /**
     * attrsAndroid440 has thirteen ids, with 16843840 at position 0 giving the set its name.
     * Indexes 11 and 12 would select 2130903586 and 2130903589.
     */
    public static final int attrsAndroid440Index0 = 0x00;

    /**
     * 0x28 is 40, the last position of the 41-id attrsAndroid34, and selects 2130903696. A value
     * of 41 or more used to read that array would throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrsAndroid34Index40 = 0x28;

    public static final int attrsAndroid20DIndex4 = 0x04;

    public static final int attrsAndroid11FIndex6 = 0x06;

    public static final int attrsAndroidEIndex33 = 0x21;

    public static final int attrsAndroid440Index1 = 0x01;

    public static final int attrsAndroid20DIndex5 = 0x05;

    public static final int attrsAndroid11FIndex7 = 0x07;

    public static final int attrsAndroidEIndex34 = 0x22;

    public static final int attrsAndroid440Index2 = 0x02;

    public static final int attrsApp7AIndex0 = 0x00;

    public static final int attrsAndroid20DIndex6 = 0x06;

    public static final int attrsAndroidEIndex35 = 0x23;

    public static final int attrsAndroid440Index3 = 0x03;

    public static final int attrsApp7AIndex1 = 0x01;

    public static final int attrsAndroid20DIndex7 = 0x07;

    /**
     * attrsAndroid95 holds sixteen ids: twelve 0x0101xxxx ids at positions 0 to 11, then four App
     * ids. Any index below 12 therefore selects a 0x0101xxxx id; for example, 0x0e is 14 and
     * selects 2130903667.
     */
    public static final int attrsAndroid95Index0 = 0x00;

    public static final int attrsAndroidEIndex36 = 0x24;

    public static final int attrsAndroid440Index4 = 0x04;

    public static final int attrsApp7AIndex2 = 0x02;

    public static final int attrsAndroid20DIndex8 = 0x08;

    public static final int attrsAndroid95Index1 = 0x01;

    public static final int attrsAndroidEIndex37 = 0x25;

    public static final int attrsAndroid440Index5 = 0x05;

    public static final int attrsApp7AIndex3 = 0x03;

    public static final int attrsAndroid95Index2 = 0x02;

    public static final int attrsAndroidEIndex38 = 0x26;

    public static final int attrsAndroid440Index6 = 0x06;

    public static final int attrsApp7AIndex4 = 0x04;

    /**
     * attrsAndroid1B7 opens with the consecutive ids 16843191 to 16843194, which also fill
     * positions 1 to 4 of attrsAndroidD4. Index 0 here therefore selects the same id as index 1
     * there.
     */
    public static final int attrsAndroid1B7Index0 = 0x00;

    public static final int attrsAndroid95Index3 = 0x03;

    public static final int attrsAndroidEIndex39 = 0x27;

    public static final int attrsAndroid440Index7 = 0x07;

    public static final int attrsApp7AIndex5 = 0x05;

    public static final int attrsAndroid1B7Index1 = 0x01;

    public static final int attrsAndroid95Index4 = 0x04;

    public static final int attrsAndroidEIndex40 = 0x28;

    public static final int attrsAndroid440Index8 = 0x08;

    public static final int attrsApp7AIndex6 = 0x06;

    public static final int attrsAndroid1B7Index2 = 0x02;

    public static final int attrsAndroid95Index5 = 0x05;

    public static final int attrsAndroidEIndex41 = 0x29;

    public static final int attrsAndroid440Index9 = 0x09;

    public static final int attrsAndroid1B7Index3 = 0x03;

    public static final int attrsAndroid95Index6 = 0x06;

    public static final int attrsAndroidEIndex42 = 0x2a;

    public static final int attrsAndroid440Index10 = 0x0a;

    /**
     * attrsApp45App46 and attrsApp45 both open with 2130903109, so index 0 of either selects it.
     * Only the two-id set has a position 1, which selects 2130903110.
     */
    public static final int attrsApp45App46Index0 = 0x00;

    public static final int attrsAndroid1B7Index4 = 0x04;

    public static final int attrsAndroid95Index7 = 0x07;

    public static final int attrsAndroidEIndex43 = 0x2b;

    public static final int attrsAndroid440Index11 = 0x0b;

    public static final int attrsApp45App46Index1 = 0x01;

    public static final int attrsAndroid1B7Index5 = 0x05;

    public static final int attrsAndroid95Index8 = 0x08;

    public static final int attrsAndroidEIndex44 = 0x2c;

    public static final int attrsAndroid1B7Index6 = 0x06;

    public static final int attrsAndroid95Index9 = 0x09;

    public static final int attrsAndroidEIndex45 = 0x2d;

    public static final int attrsAndroid34Index0 = 0x00;

    public static final int attrsApp45Index0 = 0x00;

    public static final int attrsAndroid1B7Index7 = 0x07;

    public static final int attrsAndroid95Index10 = 0x0a;

    public static final int attrsAndroidEIndex46 = 0x2e;

    public static final int attrsAndroid34Index1 = 0x01;

    public static final int attrsAndroid1B7Index8 = 0x08;

    public static final int attrsAndroid95Index12 = 0x0c;

    public static final int attrsAndroidEIndex47 = 0x2f;

    public static final int attrsAndroid34Index2 = 0x02;

    /**
     * attrsApp16C holds 2130903404 and 2130903481, at positions 0 and 1.
     */
    public static final int attrsApp16CIndex0 = 0x00;

    public static final int attrsAndroid1B7Index9 = 0x09;

    public static final int attrsAndroid95Index14 = 0x0e;

    public static final int attrsAndroidEIndex48 = 0x30;

    public static final int attrsAndroid34Index3 = 0x03;

    public static final int attrsApp16CIndex1 = 0x01;

    public static final int attrsAndroidEIndex49 = 0x31;

    public static final int attrsAndroid34Index4 = 0x04;

    /**
     * attrsApp6D and attrsApp6DOther hold the same two ids in the same order, so their index
     * constants carry equal values. The Other suffix only keeps the two names distinct.
     */
    public static final int attrsApp6DIndex0 = 0x00;

    /**
     * attrsApp28D holds one id, 2130903693, so 0 is its only valid position.
     */
    public static final int attrsApp28DIndex0 = 0x00;

    public static final int attrsAndroidEIndex50 = 0x32;

    public static final int attrsAndroid34Index5 = 0x05;

    /**
     * attrsAndroid109 has two 0x0101xxxx ids at positions 0 and 1, followed by 2130903345, which
     * index 2 selects.
     */
    public static final int attrsAndroid109Index0 = 0x00;

    public static final int attrsApp6DIndex1 = 0x01;

    public static final int attrsAndroidEIndex51 = 0x33;

    public static final int attrsAndroid34Index6 = 0x06;

    public static final int attrsAndroid109Index1 = 0x01;

    public static final int attrsAndroidEIndex0 = 0x00;

    public static final int attrsAndroidEIndex54 = 0x36;

    public static final int attrsAndroid34Index7 = 0x07;

    public static final int attrsAndroid109Index2 = 0x02;

    public static final int attrsApp6DOtherIndex0 = 0x00;

    public static final int attrsAndroidEIndex1 = 0x01;

    public static final int attrsAndroidEIndex55 = 0x37;

    public static final int attrsAndroid34Index8 = 0x08;

    public static final int attrsApp6DOtherIndex1 = 0x01;

    public static final int attrsAndroidEIndex2 = 0x02;

    public static final int attrsAndroidEIndex56 = 0x38;

    /**
     * From here on each array holds attribute ids in ascending order and is read through the index
     * constants above. final fixes only the array reference, so an element can still be assigned.
     * Callers must not write into these arrays, since a change would be seen by every reader.
     */
    public static final int[] attrsApp1B4 = {
        2130903476, 2130903477
    };

    public static final int[] attrsAndroid440 = {
        16843840, 2130903101, 2130903111, 2130903112,
        2130903113, 2130903114, 2130903115, 2130903117,
        2130903118, 2130903119, 2130903347, 2130903586,
        2130903589
    };

    /**
     * Holds 41 ids: six 0x0101xxxx ids at positions 0 to 5, then App ids from position 6 on.
     * attrsAndroid34Index6 would therefore be the first index of this set to reach an App id,
     * 2130903163.
     */
    public static final int[] attrsAndroid34 = {
        16842804, 16842904, 16842923, 16843039,
        16843087, 16843237, 2130903163, 2130903164,
        2130903165, 2130903166, 2130903168, 2130903169,
        2130903170, 2130903172, 2130903173, 2130903174,
        2130903175, 2130903176, 2130903177, 2130903178,
        2130903183, 2130903184, 2130903185, 2130903187,
        2130903189, 2130903190, 2130903191, 2130903192,
        2130903193, 2130903194, 2130903195, 2130903301,
        2130903359, 2130903371, 2130903375, 2130903574,
        2130903586, 2130903589, 2130903593, 2130903692,
        2130903696
    };

    /**
     * Holds seven ids, so attrsApp7AIndex0 to attrsApp7AIndex6 cover every position.
     */
    public static final int[] attrsApp7A = {
        2130903162, 2130903179, 2130903180, 2130903181,
        2130903585, 2130903598, 2130903599
    };

    public static final int[] attrsApp45App46 = {
        2130903109, 2130903110
    };

    public static final int[] attrsApp45 = {
        2130903109
    };

    public static final int[] attrsApp16C = {
        2130903404, 2130903481
    };

    public static final int[] attrsAndroid109 = {
        16843017, 16843264, 2130903345
    };

    public static final int[] attrsApp36 = {
        2130903094, 2130903095, 2130903096, 2130903097
    };

    public static final int[] attrsAndroid220 = {
        16843296
    };

    /**
     * Holds 21 ids, and 2130903586 and 2130903589 sit at positions 17 and 18.
     */
    public static final int[] attrsAndroidD4 = {
        16842964, 16843191, 16843192, 16843193,
        16843194, 16843237, 2130903101, 2130903102,
        2130903248, 2130903289, 2130903370, 2130903372,
        2130903373, 2130903374, 2130903376, 2130903377,
        2130903574, 2130903586, 2130903589, 2130903625,
        2130903626
    };

    public static final int[] attrsAndroid20D = {
        16843277, 2130903261, 2130903262, 2130903263,
        2130903264, 2130903568, 2130903757, 2130903758,
        2130903759
    };

    public static final int[] attrsAndroid1B7 = {
        16843191, 16843192, 16843193, 16843194,
        2130903388, 2130903397, 2130903398, 2130903405,
        2130903406, 2130903410
    };

    /**
     * Equal in content to attrsApp6DOther but a separate array object, so == between the two is
     * false while Arrays.equals returns true.
     */
    public static final int[] attrsApp6D = {
        2130903149, 2130903742
    };

    public static final int[] attrsApp6DOther = {
        2130903149, 2130903742
    };

    public static final int[] attrsApp222 = {
        2130903586, 2130903589
    };

    public static final int[] attrsAndroid57F = {
        16844159, 2130903480
    };

    /**
     * Holds the ids of attrsAndroid57F with 16842804 put in front, which moves each shared id up
     * one position.
     */
    public static final int[] attrsAndroid34Android57F = {
        16842804, 16844159, 2130903480
    };

    public static final int[] attrsApp4C = {
        2130903116
    };

    public static final int[] attrsAppCB = {
        2130903243, 2130903244, 2130903245, 2130903246,
        2130903247, 2130903249, 2130903250, 2130903251,
        2130903252, 2130903253
    };

    public static final int[] attrsAndroid11F = {
        16843039, 2130903072, 2130903082, 2130903098,
        2130903101, 2130903102, 2130903289, 2130903519
    };

    /**
     * Sixteen ids, and the last two, 2130903667 and 2130903695, sit at positions 14 and 15.
     */
    public static final int[] attrsAndroid95 = {
        16842901, 16842902, 16842903, 16842904,
        16842906, 16842907, 16843105, 16843106,
        16843107, 16843108, 16843692, 16844165,
        2130903335, 2130903343, 2130903667, 2130903695
    };

    public static final int[] attrsApp28D = {
        2130903693
    };

    /**
     * The largest set, with 62 ids. Positions 0 to 2 hold 0x0101xxxx ids and the rest are App ids,
     * ending with 2130903635 at position 61, reached through attrsAndroidEIndex61.
     */
    public static final int[] attrsAndroidE = {
        16842766, 16842906, 16843088, 2130903126,
        2130903127, 2130903128, 2130903129, 2130903130,
        2130903131, 2130903132, 2130903133, 2130903134,
        2130903135, 2130903136, 2130903254, 2130903255,
        2130903256, 2130903257, 2130903258, 2130903259,
        2130903293, 2130903294, 2130903295, 2130903296,
        2130903297, 2130903298, 2130903302, 2130903303,
        2130903304, 2130903305, 2130903306, 2130903307,
        2130903308, 2130903355, 2130903356, 2130903357,
        2130903358, 2130903362, 2130903363, 2130903364,
        2130903365, 2130903545, 2130903546, 2130903547,
        2130903548, 2130903549, 2130903551, 2130903552,
        2130903553, 2130903558, 2130903559, 2130903560,
        2130903586, 2130903589, 2130903611, 2130903612,
        2130903613, 2130903614, 2130903615, 2130903633,
        2130903634, 2130903635
    };

    /**
     * Three ids. 16842804 at position 0 also opens attrsAndroid34 and attrsAndroid34Android57F,
     * and each of those sets has its own index constants.
     */
    public static final int[] attrsAndroid34App103 = {
        16842804, 2130903299, 2130903300
    };
}
