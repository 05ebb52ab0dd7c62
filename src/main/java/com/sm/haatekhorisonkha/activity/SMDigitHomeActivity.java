/*
 * Shows the digit section's home screen, whose three buttons open the counting, exercise and
 * drawing activities, alongside a sound toggle, a home button and a language button. At creation
 * it measures the display and stores its height and width in static fields that the other digit
 * activities read to size their buttons. It also picks bitmap sample sizes from the screen
 * diagonal in inches and sets the background from the language preference. onResume redraws the
 * sound and language buttons from preferences, and onClick calls it after toggling sound so the
 * icon changes at once.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.ButtonImageHelper;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.ImageLoader;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

/**
 * this class shows Counting Home stage
 * There are 3 categories i.e. Counting, Exercise, Drawing.
 * one button for the home page.
 * one button for sound on or off.
 * one button for BTE/ETB.
 */

public class SMDigitHomeActivity extends Activity implements View.OnClickListener {
    Tracker mTracker;
    private static final String TAG = "SMDigitHomeActivity";
    Button btnCount, btnExercise, btnDraw;
    ImageButton banglaToEnglish, btnSound, btnHome;
    RelativeLayout relativeLayout;
    TextView privacyPolicyTextView;

    // sample sizes chosen from the screen diagonal in inches
    public static int galleryBitmapSize;
    public static int mappingLettersize;
    public static int mappingPicSize;
    public static int screenheight;
    public static int screenwidth;

    private void iniWidget() {
        // Runs first because it fills the static size fields.
        calculateDisplaySize();
        btnCount = (Button) findViewById(R.id.btnCount);
        btnCount.setOnClickListener(this);
        btnExercise = (Button) findViewById(R.id.btnExercise);
        btnExercise.setOnClickListener(this);
        btnDraw = (Button) findViewById(R.id.btnDraw);
        btnDraw.setOnClickListener(this);
        btnSound = (ImageButton) findViewById(R.id.btnsound);
        btnSound.setOnClickListener(this);
        btnSound.setVisibility(View.VISIBLE);
        btnHome = (ImageButton) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);
        btnHome.setVisibility(View.VISIBLE);
        banglaToEnglish = (ImageButton) findViewById(R.id.banglatoEnglish);
        banglaToEnglish.setOnClickListener(this);

        privacyPolicyTextView = (TextView) findViewById(R.id.privacyPolicyTextView);
        // The OR keeps the existing paint flags and adds underlining.
        privacyPolicyTextView.setPaintFlags(privacyPolicyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * calculate the size of this phone Display
     */
    public void calculateDisplaySize() {
        // Pixels divided by dots per inch on each axis give the sides in inches, and the diagonal
        // follows from Pythagoras; e.g. 1080×1920 at 480 dpi gives 2.25 and 4.0 inches, a diagonal
        // of about 4.59, and so sample sizes 3, 2 and 3.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenheight = displayMetrics.heightPixels;
        screenwidth = displayMetrics.widthPixels;
        float yInchesD = (float) screenheight / displayMetrics.ydpi;
        float xInchesD = (float) screenwidth / displayMetrics.xdpi;
        Double screenSizeDouble = Math.sqrt(Math.pow(yInchesD, 2) + Math.pow(xInchesD, 2));
        setBitmapSampleSize(screenSizeDouble);
    }

    /**
     * Scales the given size by 160, e.g. 2.0 gives 320.0.
     */
    public double getDensity(double size) {
        return size * 160;
    }

    @Override
    public void onBackPressed() {
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExercise:
                // Each category shows the CommonUtils dialog and then starts its activity; the
                // exercise activities shown here call CommonUtils.cancelDialog in their onCreate.
                CommonUtils.showDialog(this);
                startActivity(new Intent(this, SMDigitExerciseActivity.class));
                break;
            case R.id.btnCount:
                CommonUtils.showDialog(this);
                startActivity(new Intent(this, SMDigitReadActivity.class));
                break;
            case R.id.btnDraw:
                CommonUtils.showDialog(this);
                startActivity(new Intent(this, SMDigitDrawActivity.class));
                break;
            case R.id.btnsound:
                // Flips the stored sound flag, then calls onResume directly so the icon reflects
                // the new value.
                PreferenceHelper.setBoolean(this, CommonUtils.CHECK_SOUND, !PreferenceHelper.getBoolean(this, CommonUtils.CHECK_SOUND));
                onResume();
                break;
            case R.id.btnHome:
                // CLEAR_TOP is set on the home activity's intent, and finish closes this screen.
                startActivity(new Intent(this,SMHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            case R.id.banglatoEnglish:
                // This case has no break and falls into default, which only breaks; relativeLayout
                // is assigned in setBackground, so that must have run first.
                ButtonImageHelper.changeImage(this, banglaToEnglish, R.drawable.digit_bg, R.drawable.digit_bg_english, relativeLayout);
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CommonUtils.cancelDialog();
        setContentView(R.layout.activity_smdigit_home);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // iniWidget must precede setBackground, which sets the tag and image of banglaToEnglish.
        iniWidget();
        setBackground();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * handle the volume and back buttons
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sound icon mirrors the CHECK_SOUND preference.
        if (PreferenceHelper.getBoolean(this, CommonUtils.CHECK_SOUND)) {
            btnSound.setImageResource(R.drawable.sound_plus);
        } else {
            btnSound.setImageResource(R.drawable.sound_block);
        }
        // Passes the language button to ButtonImageHelper.getTagStateChange with this activity,
        // guarded against a null button.
        if (banglaToEnglish != null) {
            ButtonImageHelper.getTagStateChange(banglaToEnglish, this);
        }
    }

    /*
    * Read the language preference and accordingly change the background and language button
    * if Preference value is TRUE then show BTE background else ETB
    * */
    public void setBackground() {
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        // When BTE is true, the Bangla background gets tag 0 and the English icon; otherwise the
        // English background gets tag 1 and the Bangla icon.
        if (PreferenceHelper.BTE(this)) {
            ImageLoader.setImageWithGlide(this,relativeLayout,R.drawable.digit_bg);
            banglaToEnglish.setTag(0);
            banglaToEnglish.setImageResource(R.drawable.english);
        } else {
            ImageLoader.setImageWithGlide(this,relativeLayout,R.drawable.digit_bg_english);
            banglaToEnglish.setTag(1);
            banglaToEnglish.setImageResource(R.drawable.bangla);
        }
    }

    /**
     * Thresholds: above 6 inches gives 1, 1, 1; between 4.9 and 6 gives 2, 1, 2 (e.g. 5.5); below
     * 4.9 gives 3, 2, 3; exactly 6 or exactly 4.9 fail every strict test and reach the final
     * branch, which gives 1, 1, 1.
     */
    public void setBitmapSampleSize(Double screenSize) {
        if(screenSize > 6){
            galleryBitmapSize = 1;
            mappingLettersize = 1;
            mappingPicSize = 1;
        }else if ((screenSize < 6) && (screenSize > 4.9)){
            galleryBitmapSize = 2;
            mappingLettersize = 1;
            mappingPicSize = 2;
        }else if(screenSize < 4.9){
            galleryBitmapSize = 3;
            mappingLettersize = 2;
            mappingPicSize = 3;
        }
        else {
            galleryBitmapSize = 1;
            mappingLettersize = 1;
            mappingPicSize = 1;
        }
        Log.d("LIMO", "setBitmapSampleSize: galleryBitmapSize: " + galleryBitmapSize + " mappingLettersize: " + mappingLettersize + " mappingPicSize: " + mappingPicSize);
    }

    /**
     * Opens the privacy policy web address with whatever app handles ACTION_VIEW for that URI.
     */
    public void showTermsAndConditions(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://site.example/privacy_policy_number/"));
        startActivity(i);
    }
}
