/*
 * Shows a splash screen for _splashTime milliseconds, then opens SMHomeActivity and finishes
 * itself. During onCreate it sets the music stream to 90% of its maximum, asks for runtime
 * permissions and, when a network is available, connects to the Play install referrer service and
 * logs the referrer details. A Handler holds the delayed launch; pressing back or destroying the
 * activity removes it so the home screen does not open afterwards. While the splash is shown, the
 * volume keys change the music stream.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.NetworkUtil;
import com.sm.haatekhorisonkha.util.PermissionUtil;

public class SMSplashActivity extends Activity {

    private static final String TAG = "SMSplashActivity";
    /**
     * Delay, in milliseconds, before SMHomeActivity opens.
     */
    protected int _splashTime = 2500; // time to display the splash screen in ms
    private Handler mHandler;
    private Runnable mRunnable;
    Tracker mTracker;

    /**
     * Cancelling the pending launch stops the home screen from opening after the user has backed
     * out of the splash.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(mRunnable);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // no title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // fullscreen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // for set volume when app run
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 90% of the maximum music volume
            int volume = maxVolume * 9 / 10;
            // Integer arithmetic rounds down; for example, a maximum of 15 gives 15 * 9 / 10 = 13.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }

        PermissionUtil.RuntimePermission(SMSplashActivity.this);

        setContentView(R.layout.splash_screen);

        GooglePlayConnection();

        // Obtain the default Tracker for use in analytics.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Finishing the splash after starting the home screen keeps it out of the back
                // stack.
                Intent i = new Intent(SMSplashActivity.this, SMHomeActivity.class);
                startActivity(i);
                SMSplashActivity.this.finish();
            }
        };

        mHandler.postDelayed(mRunnable, _splashTime);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending launch so a destroyed splash cannot start the home screen.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Volume keys always act on the music stream and show the system volume UI; returning true
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                    return true;

                // Back goes through onBackPressed so the pending launch is cancelled as well.
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;

                default:
                    return false;
            }
        } else {
            // Without an AudioManager every key, back included, falls through to default handling.
            Log.e(TAG, "onKeyDown: AudioManager is NULL");
            return false;
        }
    }

    public boolean isInternetAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    private InstallReferrerClient referrerClient;

    /**
     * The connection runs only when NetworkUtil reports a network; failures in building or
     * starting the client are logged by the outer catch.
     */
    private void GooglePlayConnection() {
        if (isInternetAvailable(SMSplashActivity.this)) {
            try {
                referrerClient = InstallReferrerClient.newBuilder(this).build();

                referrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                // Connection established.

                                Log.d("InstallReferrerClient", "InstallReferrerClient: service connected");
                                break;
                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                // API not available on the current Play Store app.
                                Log.e("InstallReferrerClient", "InstallReferrerClient: Not supported");
                                break;
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                // Connection couldn't be established.
                                Log.e("InstallReferrerClient", "InstallReferrerClient: service unavailable");
                                break;
                        }

                        // The details are read after the switch for any response code; a
                        // RemoteException is printed, and endConnection is reached only when the
                        // read succeeds.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                            Log.d("Google Referrer", " referrerUrl= " + referrerUrl + "/ referrerClickTime=" + referrerClickTime + "/ appInstallTime=" + appInstallTime + " instantExperienceLaunched" + instantExperienceLaunched);
                            referrerClient.endConnection();

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {

                    }
                });
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage());
            }
        } else {
            Log.e("Internet Connection", "failed for GooglePlayConnection");
        }
    }

}
