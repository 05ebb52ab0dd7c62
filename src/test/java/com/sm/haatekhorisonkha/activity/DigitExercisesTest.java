/*
 * Plays the digit exercise screens through button clicks: hear selection, picture selection,
 * ordering, the exercise menu's sound check and the no-internet dialog. Buttons are found by
 * numbered id names. A button's tag, or the resource its background was created from, tells which
 * digit it stands for. wrongShakesRightDeals checks the shared round rule: a wrong tap shakes only
 * that button and keeps the round, while a right tap zooms every button into a new round.
 */
package com.sm.haatekhorisonkha.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.drawable.Drawable;
import android.view.*;
import android.view.animation.*;
import android.widget.*;

import com.sm.haatekhorisonkha.*;
import com.sm.haatekhorisonkha.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DigitExercisesTest {

    @Before
    public void setUp() {
        Screens.decodeSounds();
    }

    private static void sound(boolean on) {
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), CommonUtils.CHECK_SOUND, on);
    }

    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Looks up the views named name plus each index from from to to inclusive, so ("btnsp", 1, 6)
     * yields btnsp1 to btnsp6.
     */
    private static List<View> buttons(Activity a, String name, int from, int to) {
        List<View> views = new ArrayList<>();
        for (int i = from; i <= to; i++) views.add(a.findViewById(a.getResources().getIdentifier(name + i, "id", a.getPackageName())));
        return views;
    }

    /**
     * Treats each button's tag as a raw sound id and returns the single button whose sound uri
     * equals the given played source.
     */
    private static View spoken(List<View> buttons, Object sound) {
        return only(buttons, b -> Screens.sound((Integer) b.getTag()).equals(sound));
    }

    private static View only(List<View> buttons, Predicate<View> match) {
        List<View> found = new ArrayList<>(buttons);
        found.removeIf(match.negate());
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Wrong: only it shakes, same round. Right: a new round zooms in. */
    private static void wrongShakesRightDeals(List<View> buttons, View right) {
        // Tags are recorded in button order so that the check after the wrong tap can prove the
        // round was not redealt. Animations left from earlier rounds are cleared so that only the
        // ones started by these taps are seen.
        List<Object> round = new ArrayList<>();
        for (View b : buttons) { b.clearAnimation(); round.add(b.getTag()); }
        View wrong = buttons.get(buttons.get(0) == right ? 1 : 0);
        wrong.performClick();
        for (View b : buttons) {
            assertEquals(round.remove(0), b.getTag());
            assertEquals(b == wrong, b.getAnimation() instanceof TranslateAnimation);
        }
        right.performClick();
        for (View b : buttons) assertTrue(b.getAnimation() instanceof ScaleAnimation);
    }

    /**
     * With sound off, the button shows the sound-check dialog and starts nothing. With sound on,
     * it shows a progress dialog that is gone once the started hear-selection screen opens.
     */
    @Test
    public void menuHearSelectNeedsSound() {
        sound(false);
        Activity menu = Screens.open(SMDigitExerciseActivity.class);
        menu.findViewById(R.id.btnHereSelect).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing() && check.findViewById(R.id.btnsoundcheck) != null);
        assertNull(shadowOf(menu).getNextStartedActivity());

        sound(true);
        menu.findViewById(R.id.btnHereSelect).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        Screens.next(menu, SMDigitHearSelectionActivity.class);
        assertFalse(loading.isShowing());
    }

    @Test
    public void hearSelectionSpokenDigitIsRight() {
        Activity a = Screens.open(SMDigitHearSelectionActivity.class);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.dismiss();
        Screens.idle();

        // The first sound played on opening names the right button. The play button replays that
        // sound, and after the right tap the third sound names the new round's button.
        List<View> six = buttons(a, "btnsp", 1, 6);
        List<?> played = Screens.played;
        View right = spoken(six, played.get(0));
        a.findViewById(R.id.btnspplay).performClick();
        assertEquals(Collections.nCopies(2, played.get(0)), played);
        wrongShakesRightDeals(six, right);
        assertEquals(3, played.size());
        spoken(six, played.get(2));

        // A second opening shows no new help dialog, so the latest dialog is still the first one.
        Screens.open(SMDigitHearSelectionActivity.class);
        assertSame(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pictureSelectionCountedDigitIsRight() {
        Activity a = Screens.open(SMDigitPictureSelectionActivity.class);
        View picture = a.findViewById(R.id.imagewi);
        // The picture's background is looked up among the small match images, and the digit image
        // at the same index is the right button's background. If no entry matches, the index runs
        // past the array and the test fails.
        int i = 0;
        while (CommonUtils.mDigitSmallMatchImage[i] != res(picture.getBackground())) i++;
        int digit = CommonUtils.mDigitMatchImageAllId[i];
        List<View> four = buttons(a, "btnwi", 1, 4);
        picture.clearAnimation();
        wrongShakesRightDeals(four, only(four, b -> res(b.getBackground()) == digit));
        assertTrue(picture.getAnimation() instanceof ScaleAnimation);
    }

    /** Taps ascending, first wrongTaps times the largest. */
    private static Dialog order(Activity a, int wrongTaps) throws Exception {
        // Polls up to 300 times, 10 ms apart, until all twelve buttons are enabled and carry tags.
        // Those tags must be twelve distinct images found in CommonUtils.mDigitImageId.
        List<View> twelve = buttons(a, "btn", 0, 11);
        List<Integer> sorted = new ArrayList<>();
        for (int n = 0; n < 300 && sorted.size() < 12; n++, Thread.sleep(10)) { // dealt in the background
            Screens.idle();
            sorted.clear();
            for (View b : twelve) if (b.isEnabled() && b.getTag() != null) sorted.add((Integer) b.getTag());
        }
        assertEquals(12, new HashSet<>(sorted).size());
        for (int d : sorted) assertTrue(Arrays.binarySearch(CommonUtils.mDigitImageId, d) >= 0);
        Collections.sort(sorted);
        for (int k = 0; k < 12; k++) {
            // The largest digit is wrong at every step but the last, so k < wrongTaps adds one
            // wrong tap before each of the first wrongTaps right ones.
            if (k < wrongTaps) only(twelve, b -> b.getTag().equals(sorted.get(11))).performClick();
            int d = sorted.get(k);
            only(twelve, b -> b.getTag().equals(d)).performClick();
            // Each right tap fills slot k, left to right: the slot shows the tapped digit and is
            // disabled.
            assertEquals(d, res(twelve.get(k).getBackground()));
            assertFalse(twelve.get(k).isEnabled());
        }
        return ShadowDialog.getLatestDialog();
    }

    private static void assertAllRight(Dialog greeting, boolean allRight) {
        assertTrue(greeting.isShowing());
        assertEquals(allRight, greeting.findViewById(R.id.layout1).getVisibility() == View.VISIBLE);
        assertEquals(allRight, greeting.findViewById(R.id.layout2).getVisibility() == View.GONE);
    }

    @Test
    public void orderingAscendingThenGreeting() throws Exception {
        // Three wrong taps with sound off: nothing plays and textgreeting4 shows 3 as a Bengali
        // numeral. The ok button closes the greeting, and the same activity deals a new round.
        sound(false);
        Activity a = Screens.open(SMOrderDigitActivity.class);
        Dialog greeting = order(a, 3);
        assertTrue(Screens.played.isEmpty());
        assertAllRight(greeting, false);
        assertEquals("৩", ((TextView) greeting.findViewById(R.id.textgreeting4)).getText().toString());
        greeting.findViewById(R.id.btnok).performClick();
        assertFalse(greeting.isShowing());

        // A clean round with sound on plays only the hand claps, and the no button finishes the
        // activity.
        sound(true);
        greeting = order(a, 0);
        assertEquals(Collections.singletonList(Screens.sound(R.raw.handclaps)), Screens.played);
        assertAllRight(greeting, true);
        greeting.findViewById(R.id.btnno).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noInternetDialog() {
        // While Wi-Fi is down, ok keeps the dialog open and shows a toast with the no-network
        // image. Once Wi-Fi is up, ok closes the dialog. On a second callback, the no button
        // finishes the screen and starts the digit home.
        SMDigitPictureSelectionActivity a = Screens.open(SMDigitPictureSelectionActivity.class);
        Screens.wifi(false);
        a.callback();
        Dialog offline = ShadowDialog.getLatestDialog();
        offline.findViewById(R.id.btnok).performClick();
        assertTrue(offline.isShowing());
        assertEquals(R.drawable.nonetwork, res(((ImageView) ShadowToast.getLatestToast().getView()).getDrawable()));
        Screens.wifi(true);
        offline.findViewById(R.id.btnok).performClick();
        assertFalse(offline.isShowing());

        a.callback();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnno).performClick();
        assertTrue(a.isFinishing());
        Screens.next(a, SMDigitHomeActivity.class);
    }
}
