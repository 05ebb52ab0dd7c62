package com.sm.haatekhorisonkha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the phone does for the tests: decodes every sound, opens screens, lets time pass.
 */
public final class Screens {

    /** Every sound the app plays, in the order they were opened. */
    public static final List<DataSource> played = new ArrayList<>();

    private Screens() {
    }

    /** The phone's decoder: each raw sound lasts 300 ms; records what is opened. */
    public static void decodeSounds() {
        // played is static and shared, so each test empties it here first.
        played.clear();
        // Every source is opened with a 300 ms duration and no preparation delay, and is recorded
        // in opening order.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    /** The phone's networks: Wi-Fi up or down, mobile data off. */
    public static void wifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        // The type name is set by reflection because newInstance takes no name.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** The resource uri under which a raw sound is opened. */
    public static DataSource sound(int rawId) {
        // This must equal the uri the app opens for the sound, or equals on DataSource fails.
        return DataSource.toDataSource("android.resource://com.sm.haatekhorisonkha/" + rawId);
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible. Idling then runs what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that the activity started last, checked and opened as the phone would. */
    public static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started. A different class fails instead of being
        // opened.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " started, got " + intent);
        }
        // The started intent is passed on, so the screen gets its extras and flags.
        return open(expected, intent);
    }
}
