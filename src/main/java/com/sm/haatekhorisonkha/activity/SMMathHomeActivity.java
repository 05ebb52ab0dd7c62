/*
 * Shows the math sub-menu and routes taps: three buttons each open a practice activity, one
 * toggles a stored sound preference, one returns to SMHomeActivity, and one swaps the background
 * and its own icon between two language images. onCreate sets up a full-screen window, then
 * iniWidget binds the listeners and measures the screen before setBackground picks the background
 * from PreferenceHelper.BTE. That order matters because setBackground writes to the language
 * button found in iniWidget, and the language click handler needs the layout that setBackground
 * stores. onResume repaints the sound and language buttons from their stored state.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.ButtonImageHelper;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.ImageLoader;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

public class SMMathHomeActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "SMMathHomeActivity";
    /**
     * Public static screen size in pixels, rewritten on every onCreate by calculateDisplaySize;
     * the values are those of the last display measured.
     */
    public static int screenheight;
    public static int screenwidth;
    /**
     * Size factors set by setBitmapSampleSize from the screen diagonal, each 1, 2 or 3, with
     * larger values on smaller screens.
     */
    public static int galleryBitmapSize;
    public static int mappingPicSize;
    public static int mappingLettersize;
    ImageButton btnSound, btnHome, banglaToenglish;
    Button btnExercise, btnDraw, btnCount;
    Tracker mTracker;
    RelativeLayout relativeLayout;

    private void iniWidget() {
        calculateDisplaySize();

        int buttonLogoSize = ((screenwidth * 60) / 481);

        btnCount = findViewById(R.id.btnCount);
        btnCount.setOnClickListener(this);
        btnExercise = findViewById(R.id.btnExercise);
        btnExercise.setOnClickListener(this);
        btnDraw = findViewById(R.id.btnDraw);
        btnDraw.setOnClickListener(this);
        btnSound = findViewById(R.id.btnsound);
        btnSound.setVisibility(View.VISIBLE);
        btnSound.setOnClickListener(this);
        btnHome = findViewById(R.id.btnHome);
        btnHome.setVisibility(View.VISIBLE);
        btnHome.setOnClickListener(this);
        banglaToenglish = findViewById(R.id.banglatoEnglish);
        banglaToenglish.setOnClickListener(this);
    }

    /**
     * Estimates the screen diagonal in inches from pixel size and density, then sets the static
     * size factors from it. For example, a 1080 x 1920 screen at density 2.0 gives 320 pixels per
     * inch and sides of 3.375 and 6 inches. The diagonal is then about 6.88, so every factor
     * becomes 1.
     */
    public void calculateDisplaySize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenheight = displayMetrics.heightPixels;
        screenwidth = displayMetrics.widthPixels;

        // screen diagonal in inches
        double x = getDensity(displayMetrics.density);
        double y = Math.pow(displayMetrics.widthPixels / x, 2);
        double z = Math.pow(displayMetrics.heightPixels / x, 2);

        double dimension = Math.sqrt(y + z);

        setBitmapSampleSize(dimension);
    }

    /**
     * Turns the display's density scale into approximate pixels per inch, since a density of 1.0
     * corresponds to 160 dpi on Android.
     */
    public double getDensity(double density) {
        return density * 160;
    }

    @Override
    public void onBackPressed() {
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each practice button calls CommonUtils.showDialog before launching its activity; the
            // launched activity's onCreate calls CommonUtils.cancelDialog, as SMMathMinusActivity
            // does.
            case R.id.btnExercise:
                CommonUtils.showDialog(this);

                intent = new Intent(SMMathHomeActivity.this, SMMathExerciseActivity.class);
                startActivity(intent);
                break;
            case R.id.btnCount:
                CommonUtils.showDialog(this);

                intent = new Intent(SMMathHomeActivity.this, SMMathAdditionActivity.class);
                startActivity(intent);
                break;
            case R.id.btnDraw:
                CommonUtils.showDialog(this);

                intent = new Intent(SMMathHomeActivity.this, SMMathMinusActivity.class);
                startActivity(intent);
                break;

            case R.id.btnsound:
                // Flips the stored sound flag, then calls onResume directly so the button image is
                // redrawn from the new value.
                PreferenceHelper.setBoolean(this, CommonUtils.CHECK_SOUND, !PreferenceHelper.getBoolean(this, CommonUtils.CHECK_SOUND));

                onResume();
                break;

            case R.id.btnHome:
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing SMHomeActivity in the task and
                // removes the activities above it; finishing this one keeps it off the back stack.
                Intent intent1 = new Intent(SMMathHomeActivity.this, SMHomeActivity.class);
                startActivity(intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;

            case R.id.banglatoEnglish:
                // Passes relativeLayout, which is only assigned in setBackground, so onCreate must
                // run setBackground before any click can reach here.
                ButtonImageHelper.changeImage(SMMathHomeActivity.this, banglaToenglish, R.drawable.hatekhori_sonkhya_sub_menu_gonith, R.drawable.hatekhori_sonkhya_sub_menu_math_en,
                        relativeLayout);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Closes any dialog left open by the screen that launched this one.
        CommonUtils.cancelDialog();
        setContentView(R.layout.activity_smmath_home);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        iniWidget();
        setBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the media stream and show the system volume UI, and returning true
        // consumes the key; back goes through onBackPressed. If no AudioManager is available,
        // every key, back included, returns false and falls to default handling.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:
                    return false;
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

        // Runs on every resume and after the sound button flips the preference: sound_plus when
        // sound is on, sound_block when it is off.
        btnSound.setImageResource(PreferenceHelper.getBoolean(this, CommonUtils.CHECK_SOUND) ? R.drawable.sound_plus : R.drawable.sound_block);

        if (banglaToenglish != null)
            ButtonImageHelper.getTagStateChange(banglaToenglish, this);
    }

    /**
     * Loads the background that matches the stored language choice and records the choice on the
     * language button as tag 0 or 1, with the icon for the other language. It uses
     * banglaToenglish, so iniWidget must have run first.
     */
    public void setBackground() {
        relativeLayout = findViewById(R.id.relative);
        if (PreferenceHelper.BTE(this)) {
            ImageLoader.setImageWithGlide(SMMathHomeActivity.this, relativeLayout, R.drawable.hatekhori_sonkhya_sub_menu_gonith);
            banglaToenglish.setTag(0);
            banglaToenglish.setImageResource(R.drawable.english);
        } else {
            ImageLoader.setImageWithGlide(SMMathHomeActivity.this, relativeLayout, R.drawable.hatekhori_sonkhya_sub_menu_math_en);
            banglaToenglish.setTag(1);
            banglaToenglish.setImageResource(R.drawable.bangla);
        }
    }

    /**
     * Buckets the diagonal: above 6.0 gives gallery, letter and pic factors 1, 1, 1; between 4.9
     * and 6.0 gives 2, 1, 2; below 4.9 gives 3, 2, 3. A value of exactly 6.0 or 4.9 fails every
     * strict comparison and takes the last branch, 1, 1, 1. For example, 720 x 1280 at density 2.0
     * is about 4.59 inches and gets 3, 2, 3.
     */
    public void setBitmapSampleSize(Double dimension) {
        if (dimension > 6.0) {
            galleryBitmapSize = 1;
            mappingLettersize = 1;
            mappingPicSize = 1;
        } else if (dimension < 6.0 && dimension > 4.90) {
            galleryBitmapSize = 2;
            mappingLettersize = 1;
            mappingPicSize = 2;
        } else if (dimension < 4.9) {
            galleryBitmapSize = 3;
            mappingLettersize = 2;
            mappingPicSize = 3;
        } else {
            galleryBitmapSize = 1;
            mappingLettersize = 1;
            mappingPicSize = 1;
        }
    }

}
