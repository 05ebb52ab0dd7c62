/*
 * Shows the digit exercise menu: each of five exercise buttons starts its own activity, and three
 * more buttons toggle sound, go home or switch the language. Sound state is a boolean stored
 * through PreferenceHelper under CommonUtils.CHECK_SOUND; onResume reads it to pick the sound
 * icon, and the hear-and-select exercise does not start while it is off. onCreate must run
 * iniWidget before setBackground, because setBackground sets the language button's tag and image,
 * and it also stores relativeLayout, which the language button later passes to ButtonImageHelper.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.sm.haatekhorisonkha.util.DialogHelper;
import com.sm.haatekhorisonkha.util.ImageLoader;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

/**
 * This Class Contain Digit Whole Exercise Menu.
 */
public class SMDigitExerciseActivity extends Activity implements OnClickListener {

    private static final String TAG = "SMDigitExerciseActivity";
    ImageButton btnSound, btnHome, banglaToenglish;
    Button btnHereSelect, btnPictureSelection, btnMapping, btnDragDrop, btnArrange;
    Tracker mTracker;
    /**
     * Side of the sound button scaled from screen width; the sound-check dialog uses half of it.
     */
    private int soundBtnSize;

    Typeface face;
    /**
     * Null until setBackground runs; the language button hands it to ButtonImageHelper so the
     * background can be swapped.
     */
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CommonUtils.cancelDialog();
        setContentView(R.layout.activity_smdigit_exercise);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        iniWidget();
        setBackground();
    }

    /**
     * Opens the DialogHelper dialog of type EXCERSIZE over this screen.
     */
    public void callback() {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.DialogShow(SMDigitExerciseActivity.this, DialogHelper.EXCERSIZE);

    }

    private void iniWidget() {
        face = Typeface.createFromAsset(getAssets(), "font/Rupali.ttf");
        // Scaled at 60/480 of screen width; a width of 1080 gives 1080 * 60 / 480 = 135, so the
        // dialog image is 67 after integer halving.
        soundBtnSize = SMDigitHomeActivity.screenwidth * 60 / 480;

        btnHereSelect = (Button) findViewById(R.id.btnHereSelect);
        btnPictureSelection = (Button) findViewById(R.id.btnPictureSelection);
        btnMapping = (Button) findViewById(R.id.btnMapping);
        btnDragDrop = (Button) findViewById(R.id.btnDragDrop);
        btnArrange = (Button) findViewById(R.id.btnArrange);
        btnSound = (ImageButton) findViewById(R.id.btnsound);
        btnHome = (ImageButton) findViewById(R.id.btnHome);
        banglaToenglish = (ImageButton) findViewById(R.id.banglatoEnglish);

        // Make Visible All Button
        btnHome.setVisibility(View.VISIBLE);
        btnSound.setVisibility(View.VISIBLE);

        btnHome.setOnClickListener(this);
        btnHereSelect.setOnClickListener(this);
        btnPictureSelection.setOnClickListener(this);
        btnMapping.setOnClickListener(this);
        btnDragDrop.setOnClickListener(this);
        btnArrange.setOnClickListener(this);
        btnSound.setOnClickListener(this);
        banglaToenglish.setOnClickListener(this);

    }

    /**
     * Eexcercize sound Check.
     */
    private void showSoundCheckDialog() {
        // Tells the user that sound is off; the title is removed and the window background made
        // transparent so only the layout shows.
        final Dialog dialog = new Dialog(SMDigitExerciseActivity.this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.smsoundcheck_dialog);
        dialog.setCancelable(true);
        dialog.show();
        ImageButton btndialogImg = (ImageButton) dialog.findViewById(R.id.imagesoundoff);
        // Size can only be set after show(), because the dialog's views come from setContentView
        // and are looked up here.
        btndialogImg.getLayoutParams().height = soundBtnSize / 2;
        btndialogImg.getLayoutParams().width = soundBtnSize / 2;

        Button button = (Button) dialog.findViewById(R.id.btnsoundcheck);
        // if decline button is clicked, close the custom dialog
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void onBackPressed() {
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.btnHereSelect: {
                // The hear-and-select exercise needs sound, so it stays closed while CHECK_SOUND
                // is false.
                if (!PreferenceHelper.getBoolean(SMDigitExerciseActivity.this, CommonUtils.CHECK_SOUND)) {
                    showSoundCheckDialog();
                    return;
                }else {
                    // Shows a dialog that covers the gap until the next screen calls
                    // CommonUtils.cancelDialog.
                    CommonUtils.showDialog(SMDigitExerciseActivity.this);
                    Intent intent = new Intent(SMDigitExerciseActivity.this, SMDigitHearSelectionActivity.class);
                    startActivity(intent);
                }
            }
            break;

            case R.id.btnPictureSelection: {
                CommonUtils.showDialog(SMDigitExerciseActivity.this);
                Intent intent = new Intent(SMDigitExerciseActivity.this, SMDigitPictureSelectionActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.btnDragDrop: {
                CommonUtils.showDialog(SMDigitExerciseActivity.this);
                Intent intent = new Intent(SMDigitExerciseActivity.this, SMDigitMappingActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.btnMapping: {
                CommonUtils.showDialog(SMDigitExerciseActivity.this);
                Intent intent = new Intent(SMDigitExerciseActivity.this, SMDigitDragDropActivity.class);
                // Passes the full digit image id array to the started activity under the extra
                // "key".
                intent.putExtra("key", CommonUtils.mDigitImageId);
                startActivity(intent);
            }
            break;

            case R.id.btnArrange: {
                Intent intent = new Intent(SMDigitExerciseActivity.this, SMOrderDigitActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.btnsound: {
                // Flips the stored sound setting on each press.
                boolean trigger = PreferenceHelper.getBoolean(SMDigitExerciseActivity.this, CommonUtils.CHECK_SOUND);
                PreferenceHelper.setBoolean(SMDigitExerciseActivity.this, CommonUtils.CHECK_SOUND, !trigger);
                // Calls onResume again so the sound icon and language tag show the new state at
                // once.
                onResume();
            }
            break;

            case R.id.btnHome: {
                // FLAG_ACTIVITY_CLEAR_TOP makes SMHomeActivity, if it is already in the task, come
                // to the front and closes the activities above it; finish also closes this menu.
                Intent intent = new Intent(SMDigitExerciseActivity.this, SMHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            break;

            case R.id.banglatoEnglish: {
                // Switches between the two background images and updates the language button;
                // relativeLayout was set in setBackground.
                ButtonImageHelper.changeImage(this, banglaToenglish, R.drawable.sub_digit_bg, R.drawable.sub_digit_bg_english, relativeLayout);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Picks the sound icon from the stored setting each time the screen returns to the front.
        if (PreferenceHelper.getBoolean(this, CommonUtils.CHECK_SOUND)) {
            btnSound.setImageResource(R.drawable.sound_plus);
        } else {
            btnSound.setImageResource(R.drawable.sound_block);
        }

        // Lets ButtonImageHelper bring the language button in line with the tag that setBackground
        // gave it.
        if (banglaToenglish != null) ButtonImageHelper.getTagStateChange(banglaToenglish, this);
    }

    /**
     * Loads the background for the current language through Glide and sets the language button to
     * tag 0 with the English icon, or tag 1 with the Bangla icon; the button therefore shows the
     * language it would switch to.
     */
    public void setBackground() {
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        if (PreferenceHelper.BTE(SMDigitExerciseActivity.this)) {
            ImageLoader.setImageWithGlide(SMDigitExerciseActivity.this, relativeLayout,
                    R.drawable.sub_digit_bg);
            banglaToenglish.setTag(0);
            banglaToenglish.setImageResource(R.drawable.english);
        } else {
            ImageLoader.setImageWithGlide(SMDigitExerciseActivity.this, relativeLayout,
                    R.drawable.sub_digit_bg_english);
            banglaToenglish.setTag(1);
            banglaToenglish.setImageResource(R.drawable.bangla);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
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
