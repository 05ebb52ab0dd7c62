/*
 * Hosts a MappingPanel quiz inside a LinearLayout, with a refresh button that throws the panel
 * away and adds a new one. initWidget sizes the refresh button from the screen height that
 * SMDigitHomeActivity stored, creates the first panel and starts PanelLoaderTask. That task's
 * background step only posts the add of the current panel back to the UI thread. On creation a
 * preference-controlled instruction image is also shown.
 */
package com.sm.haatekhorisonkha.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mapping.view.panel.MappingPanel;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.DialogHelper;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

/*
* This class represents digit mapping quiz game activity which includes
* a linear layout holding the mapping panel,
* a refresh button to reset the quiz and start over
**/

public class SMDigitMappingActivity extends Activity implements View.OnClickListener {
    Tracker mTracker;
    private static final String TAG = "SMDigitMappingActivity";
    private Button btnRefresh;
    public LinearLayout mapLayout;
    /**
     * Replaced on every refresh; the task's runnable reads this field when it runs, so it adds
     * whichever panel is current at that moment.
     */
    MappingPanel panel;

    private void initWidget() {
        mapLayout = (LinearLayout) findViewById(R.id.layoutmapping);
        btnRefresh = (Button) findViewById(R.id.refreshbtn);
        btnRefresh.setOnClickListener(this);
        // Same rule as the other digit activities: screen height divided by 6.4, e.g. 1280 px
        // gives 200 px.
        int buttonDim = (int) (SMDigitHomeActivity.screenheight / 6.4);
        btnRefresh.getLayoutParams().height = buttonDim;
        btnRefresh.getLayoutParams().width = buttonDim;

        panel = new MappingPanel(this);
        new PanelLoaderTask().execute();
    }

    public void callback() {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.DialogShow(this, DialogHelper.EXCERSIZE);
    }

    @Override
    public void onBackPressed() {
        System.gc();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refreshbtn) {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
            try {
                // The old panel is removed before a new one is added, so only one panel is in the
                // layout; any exception is logged, and the finally block builds and loads the new
                // panel regardless.
                mapLayout.removeAllViews();
            } catch (Exception e) {
                Log.e(TAG, "onClick: " + e.getMessage() );
            }finally {
                panel = new MappingPanel(this);
                new PanelLoaderTask().execute();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SMDigitHomeActivity calls CommonUtils.showDialog just before starting activities, and
        // this call comes before the layout is set.
        CommonUtils.cancelDialog();
        setContentView(R.layout.activity_smlettermapping);


        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        initWidget();

        // When the MAPPING preference is set, the instruction image is shown in Bangla or English
        // according to BTE.
        if (PreferenceHelper.getBoolean(this, CommonUtils.MAPPING)) {
            CommonUtils.showDialog(this, PreferenceHelper.BTE(this) ? R.drawable.drawtext : R.drawable.drawtext_english, CommonUtils.MAPPING);
        }
    }

    /**
     * The inner, non-static task holds a reference to this activity, which is what the lint
     * suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public class PanelLoaderTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // doInBackground runs off the UI thread and views may only be changed on the UI
            // thread, so the add is posted through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mapLayout.addView(panel);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

    }

    /**
     * handle the volume and back buttons
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream with the system panel, Back goes through
        // onBackPressed, and other keys return false.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
            }
        } else {
            Log.e(TAG, "onKeyDown: AudioManager is NULL");
        }
        return false;
    }
}
