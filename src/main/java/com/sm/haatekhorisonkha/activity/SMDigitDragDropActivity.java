/*
 * Runs the drag-and-drop digit exercise: onCreate goes full screen, closes the loading dialog,
 * reads the digit drawable ids from the intent and deals a round. setView puts four random digits
 * on the faded targets and the same four, reshuffled, on the draggable views. onTouch moves a view
 * by translation, and on release drop tests the view's centre against the targets. A match goes to
 * place, which counts it; the fourth placement claps when sound is on and deals a new round at
 * once, and the refresh button also deals a new one.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.DialogHelper;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is for drag and drop digit exercise: drag each digit onto its own target.
 **/

public class SMDigitDragDropActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    Tracker mTracker;
    private static final String TAG = "SMDigitDragDropActivity";
    private static final float TARGET_ALPHA = 0.3f;
    MediaPlayer mPlayer;
    private int[] mTargetVid = {R.id.target1, R.id.target2, R.id.target3, R.id.target4};
    private int[] mDragVid = {R.id.drag1, R.id.drag2, R.id.drag3, R.id.drag4};
    private Button btnRefresh;
    private int[] mDigitAllId;
    /**
     * Digits placed in this round; setView resets it and place compares it with the number of
     * targets.
     */
    private int mPlacedCount;
    /**
     * Offset between the finger's raw screen position and the view's translation at touch-down, so
     * a moved view keeps the same grip point under the finger.
     */
    private float mDownX, mDownY;

    /**
     * Initiate view
     */
    private void initWidget() {
        // setView needs this array non-null with at least four ids, because it takes subList(0, 4)
        // of a shuffled copy.
        mDigitAllId = getIntent().getIntArrayExtra("key");
        for (int i : mDragVid) {
            findViewById(i).setOnTouchListener(this);
        }
        btnRefresh = (Button) findViewById(R.id.btnrefreshdd);
        btnRefresh.setOnClickListener(this);

        // Square refresh button sized from screen height, e.g. screenheight 1280 gives 1280 / 6.4
        // = 200 px.
        int buttonDim = (int) (SMDigitHomeActivity.screenheight / 6.4);
        btnRefresh.getLayoutParams().height = buttonDim;
        btnRefresh.getLayoutParams().width = buttonDim;
    }

    /**
     * Start a round: four random digits, shown as targets in one order and as draggable digits in another.
     */
    private void setView() {
        mPlacedCount = 0;
        ArrayList<Integer> digits = new ArrayList<>();
        for (int id : mDigitAllId) {
            digits.add(id);
        }
        Collections.shuffle(digits);
        ArrayList<Integer> round = new ArrayList<>(digits.subList(0, mTargetVid.length));

        for (int i = 0; i < mTargetVid.length; i++) {
            ImageView target = (ImageView) findViewById(mTargetVid[i]);
            target.setImageResource(round.get(i));
            // The tag holds the drawable id, so drop finds a match by comparing the target's tag
            // with the dragged view's tag, both Integer.
            target.setTag(round.get(i));
            // Targets start at 0.3 alpha; place raises one to full alpha once its digit is on it.
            target.setAlpha(TARGET_ALPHA);
            target.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
        }

        // Reshuffling the same four gives the draggable row its own order, though a shuffle can
        // leave the order unchanged.
        Collections.shuffle(round);
        for (int i = 0; i < mDragVid.length; i++) {
            ImageView drag = (ImageView) findViewById(mDragVid[i]);
            drag.setImageResource(round.get(i));
            drag.setTag(round.get(i));
            // Every draggable view is reset, because the last round left placed ones hidden,
            // disabled and moved.
            drag.setTranslationX(0);
            drag.setTranslationY(0);
            drag.setEnabled(true);
            drag.setVisibility(View.VISIBLE);
            drag.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
        }
    }

    private void setMusic() {
        try {
            // The earlier player is released first, so only one MediaPlayer stays alive when
            // rounds are won one after another.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = MediaPlayer.create(this, R.raw.handclaps);
            // MediaPlayer.create returns null when the sound cannot be prepared.
            if (mPlayer != null) {
                mPlayer.start();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setMusic: " + "IllegalArgumentException: " + e.getMessage());
        } catch (IllegalStateException e) {
            Log.e(TAG, "setMusic: " + "IllegalStateException: " + e.getMessage());
        }
    }

    /**
     * Drag a digit with the finger; on release it is placed on its own target or goes back.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: a finger at raw x 500 on a view with translation 40 stores 460; a move
                // to 520 then sets translation 60, so the view moves the finger's 20 px.
                mDownX = event.getRawX() - v.getTranslationX();
                mDownY = event.getRawY() - v.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                v.setTranslationX(event.getRawX() - mDownX);
                v.setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                // The position is applied once more at release, so drop measures the view where
                // the finger lifted.
                v.setTranslationX(event.getRawX() - mDownX);
                v.setTranslationY(event.getRawY() - mDownY);
                drop(v);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture sends the view back to its layout place without testing any
                // target.
                v.setTranslationX(0);
                v.setTranslationY(0);
                return true;
        }
        return false;
    }

    private void drop(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // getLocationOnScreen includes the view's translation, so this is the centre of the
        // dragged view where it now is.
        int centerX = loc[0] + v.getWidth() / 2;
        int centerY = loc[1] + v.getHeight() / 2;
        for (int id : mTargetVid) {
            View target = findViewById(id);
            target.getLocationOnScreen(loc);
            // Half-open test: a centre exactly on a target's right or bottom edge counts as
            // outside.
            if (centerX >= loc[0] && centerX < loc[0] + target.getWidth()
                    && centerY >= loc[1] && centerY < loc[1] + target.getHeight()) {
                if (target.getTag().equals(v.getTag())) {
                    place(target, v);
                    return;
                }
                // Only the first target under the centre is tried; a wrong digit there ends the
                // search and sends the view back.
                break;
            }
        }
        // Reached when no target holds the centre or that target shows another digit; the view
        // returns and shakes.
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    private void place(View target, View v) {
        target.setAlpha(1f);
        v.setTranslationX(0);
        v.setTranslationY(0);
        // Disabled and hidden, a placed digit can't be dragged again until setView restores it.
        v.setEnabled(false);
        v.setVisibility(View.INVISIBLE);
        mPlacedCount++;
        // On the fourth placement the next round is dealt at once, while the clap may still be
        // playing.
        if (mPlacedCount == mTargetVid.length) {
            if (PreferenceHelper.getBoolean(this, CommonUtils.CHECK_SOUND)) {
                setMusic();
            }
            setView();
        }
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
        if (v.getId() == R.id.btnrefreshdd) {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
            setView();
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
        setContentView(R.layout.activity_smdigit_dragdrop);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        initWidget();
        setView();
    }

    @Override
    protected void onDestroy() {
        // The player is released here so its media resources end with the activity.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * handle the volume and back buttons
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the volume bar, and returning true stops
        // the system from handling them again. Back goes through onBackPressed. With no
        // AudioManager every key, back included, returns false and gets the default handling.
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
