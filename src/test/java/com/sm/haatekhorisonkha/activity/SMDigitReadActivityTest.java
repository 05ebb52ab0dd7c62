/*
 * Tests the reading screen, where a large gallery of digit pictures and a small strip of digits
 * move together. open sets the sound preference and then launches. tap clicks a strip item, and
 * flingLeft calls the big gallery's onFling directly. assertAt checks both selections, the
 * pictures shown, and that only the selected strip item wears the blue rounded border. Speech is
 * checked through Screens.played and the activity's static mPlayer.
 */
package com.sm.haatekhorisonkha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.gallery.MyDigitGallery;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SMDigitReadActivityTest {

    /**
     * Assigned by open, so every test must call open before using them.
     */
    private Gallery big, small;

    @Before
    public void setUp() {
        Screens.decodeSounds();
    }

    private void open(boolean sound) {
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), CommonUtils.CHECK_SOUND, sound);
        SMDigitReadActivity a = Screens.open(SMDigitReadActivity.class);
        big = a.findViewById(R.id.gallery_big);
        small = a.findViewById(R.id.gallery_small);
    }

    private void tap(int position) {
        // Always passes the first child as the clicked view. Only the position and id, both equal
        // to position, vary.
        small.performItemClick(small.getChildAt(0), position, position);
        Screens.idle();
    }

    /**
     * A right-to-left fling from x 300 to 50 with velocityX -2000. idleFor(1000) lets the gallery
     * settle before its selection is read.
     */
    private void flingLeft() {
        long t = SystemClock.uptimeMillis();
        MotionEvent e1 = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0);
        MotionEvent e2 = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 100, 0);
        ((MyDigitGallery) big).onFling(e1, e2, -2000, 0);
        Screens.idleFor(1000);
    }

    /**
     * Unwraps the item's BitmapDrawable to the resource id its bitmap was decoded from.
     */
    private static int picture(View item) {
        return shadowOf(((BitmapDrawable) ((ImageView) item).getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * A null background counts as unmarked. Otherwise backgrounds are compared by constant state,
     * not by object identity.
     */
    private static boolean marked(View item) {
        Drawable bg = item.getBackground();
        return bg != null && bg.getConstantState().equals(RuntimeEnvironment.getApplication()
                .getDrawable(R.drawable.border_round_blue).getConstantState());
    }

    /** Both galleries at the digit, the strip marking only it (among the items on screen). */
    private void assertAt(int position) {
        assertEquals(position, big.getSelectedItemPosition());
        assertEquals(position, small.getSelectedItemPosition());
        assertEquals(CommonUtils.mDigitReadImageAllId[position], picture(big.getSelectedView()));
        assertEquals(CommonUtils.mDigitImageId[position], picture(small.getSelectedView()));
        // Needing at least two children means the border check also sees unselected neighbours.
        assertTrue(small.getChildCount() > 1);
        for (int i = 0; i < small.getChildCount(); i++) {
            View item = small.getChildAt(i);
            // The message gives the adapter position of the on-screen child.
            assertEquals("strip item " + (small.getFirstVisiblePosition() + i),
                    item == small.getSelectedView(), marked(item));
        }
    }

    @Test
    public void showsAllDigitsAndTappingTheFifthMovesMarksAndSpeaksOnlyWithSoundOn() {
        open(false);
        // Both adapters hold 21 digits, positions 0 to 20, in the order of the two id arrays.
        assertEquals(21, big.getCount());
        assertEquals(21, small.getCount());
        for (int i = 0; i < 21; i++) {
            assertEquals(CommonUtils.mDigitReadImageAllId[i], big.getAdapter().getItem(i));
            assertEquals(CommonUtils.mDigitImageId[i], small.getAdapter().getItem(i));
        }
        assertAt(0);
        assertEquals(Collections.emptyList(), Screens.played);

        // With sound off the tap moves and marks but plays nothing.
        tap(4);
        assertAt(4);
        assertEquals(Collections.emptyList(), Screens.played);

        // The preference is turned on without relaunching, and the next tap speaks, so the setting
        // takes effect without reopening the screen.
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), CommonUtils.CHECK_SOUND, true);
        tap(4);
        assertAt(4);
        assertEquals(Collections.singletonList(Screens.sound(R.raw.chaar)), Screens.played);
    }

    @Test
    public void flingLeftMovesToNextDigitAndSpeaksItAndStaysAtTheLast() {
        open(true);
        tap(4);
        // Keeps the player used for the tap so it can be checked after the fling replaces it.
        MediaPlayer spoken = SMDigitReadActivity.mPlayer;
        flingLeft();
        assertAt(5);
        assertEquals(Screens.sound(R.raw.panch), Screens.played.get(Screens.played.size() - 1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(spoken).getState()); // released, not only reset

        // A tap reaches the last digit, position 20, and a further left fling leaves the selection
        // there.
        tap(20);
        flingLeft();
        assertAt(20);
    }
}
