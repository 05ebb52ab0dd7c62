/*
 * Tests the frog animation on the home screen and the bitmap sample-size helper. openHome clears
 * the first-run flag so no dialog appears, builds SMHomeActivity, and waits for the animation to
 * start. frames then advances the main looper 150 ms and draws one frame per step, so the view's
 * ticks run as they would on screen. Counting sounds, footprints, the frog's voice and stopping on
 * pause or destroy are checked through Screens.played, the layout's children, and the view's
 * handler and player fields.
 */
package com.sm.haatekhorisonkha.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.activity.SMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomImageViewTest {

    /** The screen's renderer: one frame drawn per animation tick. */
    private static void frames(CustomImageView frog, int count) {
        // The pixels are never inspected. Drawing only drives the view's frame logic.
        Canvas canvas = new Canvas(Bitmap.createBitmap(frog.getWidth(), frog.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            Screens.idleFor(150);
            frog.draw(canvas);
        }
    }

    /** Home after its first launch, the frog's animation started. */
    private static ActivityController<SMHomeActivity> openHome() throws InterruptedException {
        Screens.decodeSounds();
        PreferenceHelper.putFirstTime(org.robolectric.RuntimeEnvironment.getApplication(), false);
        ActivityController<SMHomeActivity> home = Robolectric.buildActivity(SMHomeActivity.class).setup();
        Screens.idle();
        // A real sleep is needed because the AsyncTask's work runs off the main looper. Idling
        // afterwards runs whatever it posted.
        Thread.sleep(200); // the animation is started from an AsyncTask
        Screens.idle();
        return home;
    }

    @Test
    public void frogJumpsInCountingLeavesFootprintsThenTalksAndStopsOnPause() throws InterruptedException {
        ActivityController<SMHomeActivity> home = openHome();
        CustomImageView frog = home.get().findViewById(R.id.Image_view);
        FrameLayout layout = home.get().findViewById(R.id.anim_layout_main_one);

        // After 54 frames the first three sounds are ek, dui and tin.
        frames(frog, 3 * 18);
        assertEquals(Arrays.asList(Screens.sound(R.raw.ek), Screens.sound(R.raw.dui), Screens.sound(R.raw.tin)),
                Screens.played.subList(0, 3));
        assertEquals(4, layout.getChildCount()); // the frog and a footprint a jump

        // 120 more frames reach the point where the frog's voice has played.
        frames(frog, 120);
        assertTrue(Screens.played.contains(Screens.sound(R.raw.frog_voice)));

        // After pause, 60 further frames add no sounds.
        home.pause();
        int heard = Screens.played.size();
        frames(frog, 60);
        assertEquals(heard, Screens.played.size());
    }

    @Test
    public void closingHomeEndsTheFrogsTicksAndReleasesItsPlayer() throws InterruptedException {
        ActivityController<SMHomeActivity> home = openHome();
        CustomImageView frog = home.get().findViewById(R.id.Image_view);
        // A pending message with what 0 marks the running ticks. After destroy none remain and the
        // player is in the END state.
        assertTrue(frog.handler.hasMessages(0));

        home.pause().stop().destroy();
        assertFalse(frog.handler.hasMessages(0));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(frog.player).getState());
    }

    @Test
    public void framesDecodeWithTheLargestSampleSizeKeepingTheSizeAsked() {
        // The image is 400x300. Asking for the full size gives 1. For 150x150, factor 2 (200x150)
        // still covers the request but 4 (100x75) does not, so the result is 2. For 100x10, factor
        // 4 gives 100x75 and 8 gives 50, which is too narrow, so 4. A requested width of 500
        // exceeds the image, so the result is 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 400;
        options.outHeight = 300;
        assertEquals(1, CommonUtils.calculateInSampleSize(options, 400, 300));
        assertEquals(2, CommonUtils.calculateInSampleSize(options, 150, 150));
        assertEquals(4, CommonUtils.calculateInSampleSize(options, 100, 10));
        assertEquals(1, CommonUtils.calculateInSampleSize(options, 500, 10));
    }
}
