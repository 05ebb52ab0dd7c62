/*
 * Tests the launcher splash screen. launch reports wifi as on, checks that the manifest's launcher
 * intent names SMSplashActivity, opens it, and expects the system permission screen first. The
 * tests then check the music volume, request code 100, and the 2.5 s wait before the home screen
 * opens. A back press during the wait finishes the splash and cancels home.
 */
package com.sm.haatekhorisonkha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.sm.haatekhorisonkha.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSplashActivityTest {

    private SMSplashActivity launch() {
        Screens.wifi(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SMSplashActivity.class.getName(), launcher.getComponent().getClassName());
        SMSplashActivity splash = Screens.open(SMSplashActivity.class, launcher);
        // the system's permission screen is opened first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        return splash;
    }

    @Test
    public void launcherSetsVolumeAsksPermissionsAndOpensHomeAfterTwoAndAHalfSeconds() {
        SMSplashActivity splash = launch();
        AudioManager audio = (AudioManager) splash.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is set to 90% of the maximum with integer division: a maximum of 15 would
        // give 13.
        assertEquals(max * 9 / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);

        // Nothing is started at 2400 ms. The next 100 ms reach 2500 ms, when home opens and the
        // splash finishes.
        Screens.idleFor(2400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.idleFor(100);
        Screens.next(splash, SMHomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheTimeCancelsHome() {
        SMSplashActivity splash = launch();
        // Back at the start finishes the splash, and idling 3000 ms, past the delay, still starts
        // nothing.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idleFor(3000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
