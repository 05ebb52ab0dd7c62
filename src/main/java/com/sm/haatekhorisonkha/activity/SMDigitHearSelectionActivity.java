/*
 * Runs a listen-and-pick digit exercise in which six buttons each show a digit image and carry
 * that digit's sound resource id as their tag, while one of those sounds is played aloud. setView
 * shuffles the digit pairs and the buttons, then deals the first six pairs onto the buttons, and
 * the last pair dealt becomes the target in mtoPlaySoundId. setMusic plays that target, and
 * onClick checks a tapped button's tag against it: a match starts a new round, a mismatch shakes
 * the button. One MediaPlayer in mPlayer is shared by setMusic, onBackPressed and onDestroy.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.DialogHelper;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is for digit on hear exercise.
 **/

public class SMDigitHearSelectionActivity extends Activity implements View.OnClickListener {
    Tracker mTracker;
    private static final String TAG = "SMDigitHearSelectionAct";
    private MediaPlayer mPlayer;
    /**
     * After setView these hold the image and sound of the last pair dealt; mtoPlaySoundId is the
     * answer that onClick checks and setMusic plays.
     */
    private int mCorrectImageId, mtoPlaySoundId;
    /**
     * The answer buttons; setView shuffles a copy in mButtonVidList, so the order here only
     * matters for the click loop in onClick.
     */
    private int[] mButtonVid = {R.id.btnsp1, R.id.btnsp2, R.id.btnsp3, R.id.btnsp4, R.id.btnsp5, R.id.btnsp6};
    private Button btnRefresh, btnPlay;
    private ArrayList<Integer> mButtonVidList = new ArrayList<>();
    /**
     * Rebuilt from the parallel id arrays on every round.
     */
    private ArrayList<ImageSoundPair> mLetterImageVIdList = new ArrayList<>();
    private int[] mSoundAllId, mLetterImageAllId;
    ImageSoundPair container;
    /**
     * Initiate view
     */
    private void initWidget() {
        // Parallel arrays: index i of the image array pairs with index i of the sound array, so
        // the sound array must be at least as long as the image array.
        mSoundAllId = CommonUtils.mSoundDigitAllId;
        mLetterImageAllId = CommonUtils.mDigitImageId;
        // An initial player exists so that setMusic's reset and release have an object to act on
        // at its first call.
        mPlayer = new MediaPlayer();
        for (int i : mButtonVid) {
            findViewById(i).setOnClickListener(this);
        }
        btnRefresh = (Button) findViewById(R.id.btnsprefresh);
        btnRefresh.setOnClickListener(this);
        btnPlay = (Button) findViewById(R.id.btnspplay);
        btnPlay.setOnClickListener(this);

        // The side is the screen height stored by SMDigitHomeActivity divided by 6.4, e.g. 1280 px
        // gives 200 px; if that activity has not measured the display yet, the static field is
        // still 0 and the size is 0.
        int buttonDim = (int) (SMDigitHomeActivity.screenheight / 6.4);
        btnRefresh.getLayoutParams().height = buttonDim;
        btnRefresh.getLayoutParams().width = buttonDim;

        btnPlay.getLayoutParams().height = buttonDim;
        btnPlay.getLayoutParams().width = buttonDim;
    }

    /**
     * Each call resets and releases the current player, then creates a new one for mtoPlaySoundId
     * and starts it, so only one sound plays at a time.
     */
    private void setMusic() {
        try {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = MediaPlayer.create(this, mtoPlaySoundId);
            mPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Image button to view
     */
    private void setView() {
        // Cleared first so the lists do not keep growing from round to round.
        mButtonVidList.clear();
        mLetterImageVIdList.clear();
        for (int i : mButtonVid) {
            findViewById(i).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
            mButtonVidList.add(i);
        }

        for (int i = 0; i < mLetterImageAllId.length; i++) {
            mLetterImageVIdList.add(new ImageSoundPair(mLetterImageAllId[i], mSoundAllId[i]));
        }

        // Shuffling both lists randomizes which digits appear and which button gets each one.
        Collections.shuffle(mLetterImageVIdList);
        Collections.shuffle(mButtonVidList);

        // Only as many pairs as buttons are dealt, so at least six pairs are needed; with ten
        // pairs, indexes 0 to 5 are shown and the pair at index 5 sets the target, which is
        // therefore always on a visible button.
        for (int i = 0; i < mButtonVidList.size(); i++) {
            container = mLetterImageVIdList.get(i);
            mCorrectImageId = container.imageId;
            mtoPlaySoundId = container.soundId;
            findViewById(mButtonVidList.get(i)).setBackgroundResource(mCorrectImageId);
            // The tag carries the sound id that onClick compares with the target.
            findViewById(mButtonVidList.get(i)).setTag(mtoPlaySoundId);
            Log.d("TAGTU_settag", "" + mtoPlaySoundId);

        }
    }


    /**
     * Keeps a digit image and its sound together so shuffling cannot separate them.
     */
    public class ImageSoundPair {

        int imageId, soundId;

        ImageSoundPair(int imageId, int soundId) {
            this.imageId = imageId;
            this.soundId = soundId;
            Log.d("TAGTU_Container", "Image_id=" + imageId + "Sound_id=" + soundId);
        }

    }

    /**
     * Shows the exercise dialog from DialogHelper with this activity as context.
     */
    public void callback() {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.DialogShow(this, DialogHelper.EXCERSIZE);
    }

    @Override
    public void onBackPressed() {

        // Frees the player before the activity leaves.
        mPlayer.release();
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // A tap on any other view matches none of these ids and falls through to the play and
        // refresh checks below.
        for (int i : mButtonVid) {
            if (v.getId() == i) {
                // The tag is a boxed Integer set in setView; a match deals a new round and plays
                // its new target, and break ends the loop.
                if (mtoPlaySoundId == (int) v.getTag()) {
                    setView();
                    setMusic();
                    Log.d("TAGTU_id", "" + v.getTag());
                    break;
                } else {
                    v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                }

            }
        }
        // Play repeats the current target without reshuffling, while refresh deals a new round
        // first.
        if (v.getId() == R.id.btnspplay) {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
            setMusic();
        } else if (v.getId() == R.id.btnsprefresh) {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
            setView();
            setMusic();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SMDigitHomeActivity calls CommonUtils.showDialog just before starting activities, and
        // this call comes before the layout is set.
        CommonUtils.cancelDialog();
        setContentView(R.layout.activity_smhearselect);


        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();


        // Order matters: initWidget loads the id arrays that setView reads, and setView sets the
        // target that setMusic plays.
        initWidget();
        setView();
        setMusic();

        // When the preference is set, an instruction image is shown in Bangla or English according
        // to PreferenceHelper.BTE.
        if (PreferenceHelper.getBoolean(this, CommonUtils.HEAR_SELECTION)) {
            CommonUtils.showDialog(this, PreferenceHelper.BTE(this) ? R.drawable.heartext : R.drawable.heartext_english, CommonUtils.HEAR_SELECTION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null)
            mPlayer.release();
    }

    /**
     * handle the volume and back buttons
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the system volume panel, Back goes through
        // onBackPressed, and any other key returns false so it is not consumed.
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
    }
}
