/*
 * Tests the drag-and-drop matching screen under Robolectric by launching it with the digit image
 * ids as its "key" extra and moving its four draggable digits with synthetic touch events. The
 * helpers form one flow: centre finds a view's screen midpoint, drag sends a down, move and up
 * gesture from that midpoint to a point, and target picks a drop zone by comparing tags.
 * assertBack and assertFreshRound check the reset state. Tags are the only link between a
 * draggable and its target. The sound preference decides whether a player exists after a finished
 * round.
 */
package com.sm.haatekhorisonkha.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

/**
 * The fixed 360x640 dp screen gives the layout real sizes, so getLocationOnScreen and getWidth
 * yield usable drop coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SMDigitDragDropActivityTest {
    /**
     * The two arrays are not paired by index: drag1 need not match target1, and matching is always
     * done through tags.
     */
    private static final int[] DRAGS = {R.id.drag1, R.id.drag2, R.id.drag3, R.id.drag4};
    private static final int[] TARGETS = {R.id.target1, R.id.target2, R.id.target3, R.id.target4};

    @Before
    public void setUp() {
        Screens.decodeSounds();
    }

    /**
     * Passes the whole CommonUtils.mDigitImageId array under "key", the extra the menu path is
     * checked to supply in the first test.
     */
    private static SMDigitDragDropActivity launch() {
        return Screens.open(SMDigitDragDropActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SMDigitDragDropActivity.class).putExtra("key", CommonUtils.mDigitImageId));
    }

    /**
     * Adds half the size to the top-left screen position. For example, a 100x80 view at (20, 300)
     * gives (70, 340). Using screen coordinates lets views in different parents be compared.
     */
    private static int[] centre(View v) {
        int[] l = new int[2];
        v.getLocationOnScreen(l);
        return new int[]{l[0] + v.getWidth() / 2, l[1] + v.getHeight() / 2};
    }

    /** Drags v with touch events (screen coordinates) and releases it at the point to. */
    private static void drag(View v, int[] to) {
        int[] from = centre(v);
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t and are 10 ms apart, so the view sees one gesture. The
        // drop point is where both the MOVE and the UP events land.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    /**
     * Returns the first target whose tag match with d equals own. With own true that is d's
     * matching target, and with false the first non-matching one. It throws when no target
     * qualifies.
     */
    private static View target(SMDigitDragDropActivity a, View d, boolean own) {
        for (int id : TARGETS) {
            View t = a.findViewById(id);
            if (t.getTag().equals(d.getTag()) == own) return t;
        }
        throw new AssertionError("no target");
    }

    /**
     * Drops each draggable on its own target in array order. After the last drop the callers
     * expect a new round to have begun.
     */
    private static void placeAll(SMDigitDragDropActivity a) {
        for (int id : DRAGS) {
            View d = a.findViewById(id);
            drag(d, centre(target(a, d, true)));
        }
    }

    /**
     * The returned state is zero translation, visible and enabled. A placed digit is instead
     * INVISIBLE and disabled.
     */
    private static void assertBack(View d) {
        assertEquals(0f, d.getTranslationX(), 0f);
        assertEquals(0f, d.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, d.getVisibility());
        assertTrue(d.isEnabled());
    }

    /**
     * Empty targets show at alpha 0.3, checked within 0.01, and a filled one rises to 1.
     */
    private static void assertFreshRound(SMDigitDragDropActivity a) {
        for (int i = 0; i < 4; i++) {
            assertBack(a.findViewById(DRAGS[i]));
            assertEquals(0.3f, a.findViewById(TARGETS[i]).getAlpha(), 0.01f);
        }
    }

    @Test
    public void menuButtonOpensScreenWithFourDistinctDigitsFromKey() {
        SMDigitExerciseActivity menu = Screens.open(SMDigitExerciseActivity.class);
        menu.findViewById(R.id.btnMapping).performClick();
        SMDigitDragDropActivity a = (SMDigitDragDropActivity) Screens.next(menu, SMDigitDragDropActivity.class);
        // Collects the key extra as a set, so each tag can be checked as one of the image ids
        // passed in.
        Set<Integer> keys = new HashSet<>();
        for (int k : a.getIntent().getIntArrayExtra("key")) keys.add(k);

        Set<Object> drags = new HashSet<>(), targets = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            drags.add(a.findViewById(DRAGS[i]).getTag());
            targets.add(a.findViewById(TARGETS[i]).getTag());
        }
        // Four distinct tags mean no digit repeats, and equal tag sets mean each draggable has a
        // target carrying its tag.
        assertEquals(4, drags.size());
        assertEquals(drags, targets);
        assertTrue(keys.containsAll(drags));
        assertFreshRound(a);
    }

    @Test
    public void ownTargetPlacesDigitWrongTargetOrOutsideReturnsIt() {
        SMDigitDragDropActivity a = launch();
        View d = a.findViewById(R.id.drag1);

        // A wrong target and the refresh button, which lies outside every target, both send the
        // digit back to its start.
        drag(d, centre(target(a, d, false)));
        assertBack(d);
        drag(d, centre(a.findViewById(R.id.btnrefreshdd)));
        assertBack(d);

        View own = target(a, d, true);
        drag(d, centre(own));
        assertEquals(View.INVISIBLE, d.getVisibility());
        assertFalse(d.isEnabled());
        assertEquals(1f, own.getAlpha(), 0f);

        // Refreshing mid-round restores the placed digit and resets every target's alpha.
        a.findViewById(R.id.btnrefreshdd).performClick();
        assertFreshRound(a);
    }

    @Test
    public void placingAllFourStartsNewRoundWithHandclapsOnlyWhenSoundIsOn() {
        // With sound off, a completed round still resets the screen but never creates mPlayer.
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), CommonUtils.CHECK_SOUND, false);
        SMDigitDragDropActivity quiet = launch();
        placeAll(quiet);
        assertFreshRound(quiet);
        assertNull(quiet.mPlayer);

        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), CommonUtils.CHECK_SOUND, true);
        SMDigitDragDropActivity loud = launch();
        View d = loud.findViewById(R.id.drag1);
        drag(d, centre(target(loud, d, true)));
        // One correct drop creates no player. Inside placeAll, drag1 is already placed and
        // disabled, so the other three drops complete the round.
        assertNull(loud.mPlayer);
        placeAll(loud);
        assertFreshRound(loud);
        assertNotNull(loud.mPlayer);
        // The player is started and loaded with the handclaps sound.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loud.mPlayer).getState());
        assertEquals(Screens.sound(R.raw.handclaps), shadowOf(loud.mPlayer).getDataSource());
    }
}
