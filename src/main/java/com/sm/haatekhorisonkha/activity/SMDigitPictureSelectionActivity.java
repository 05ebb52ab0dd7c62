/*
 * Runs a picture-matching digit exercise in which four buttons show digit images and carry a
 * matching picture's resource id as their tag, while a larger view shows one picture. setView
 * shuffles the pairs and the buttons, deals the first four pairs, and uses the last pair dealt for
 * both the displayed picture and mcorrectPicId. onClick compares a tapped button's tag with
 * mcorrectPicId, dealing a new round on a match and shaking the button otherwise. The refresh
 * button deals a new round at any time.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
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
 * This class is for match digit with picture exercise.
 **/

public class SMDigitPictureSelectionActivity extends Activity implements View.OnClickListener {
    Tracker mTracker;
    private static final String TAG = "SMDigitPictureSelection";
    /**
     * After setView these hold the last pair dealt; mcorrectPicId is both the displayed picture
     * and the expected answer.
     */
    private int mCorrectImageId, mcorrectPicId;
    /**
     * The four answer buttons; setView shuffles a copy, so this order only matters for the click
     * loop.
     */
    private int[] mButtonVid = {R.id.btnwi1, R.id.btnwi2, R.id.btnwi3, R.id.btnwi4};
    private Button btnRefresh;
    private ArrayList<Integer> mButtonVidList = new ArrayList<>();
    private ArrayList<ImagePicturePair> mImageVidList = new ArrayList<>();
    private int[] mMatchImageAllId, mLetterImageAllId;
    ImagePicturePair container;
    /**
     * Initiate view
     */
    private void initWidget() {
        // Parallel arrays: index i of the digit image array pairs with index i of the picture
        // array.
        mMatchImageAllId = CommonUtils.mDigitSmallMatchImage;
        mLetterImageAllId = CommonUtils.mDigitMatchImageAllId;
        for (int i : mButtonVid) {
            findViewById(i).setOnClickListener(this);
        }
        btnRefresh = (Button) findViewById(R.id.btnrefreshwi5);
        btnRefresh.setOnClickListener(this);

        // Screen height from SMDigitHomeActivity divided by 6.4, e.g. 1280 px gives 200 px.
        int buttonDim = (int) (SMDigitHomeActivity.screenheight / 6.4);
        btnRefresh.getLayoutParams().height = buttonDim;
        btnRefresh.getLayoutParams().width = buttonDim;
    }

    /**
     * Set Image button to view
     */
    private void setView() {
        // Cleared first so the lists are rebuilt, not extended, each round.
        mButtonVidList.clear();
        mImageVidList.clear();
        for (int i : mButtonVid) {
            findViewById(i).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
            mButtonVidList.add(i);
        }

        // The picture array must be at least as long as the digit image array, and at least four
        // pairs are needed for the loop below.
        for (int i = 0; i < mLetterImageAllId.length; i++) {
            mImageVidList.add(new ImagePicturePair(mLetterImageAllId[i], mMatchImageAllId[i]));
        }

        Collections.shuffle(mImageVidList);
        Collections.shuffle(mButtonVidList);

        // With, say, ten pairs, indexes 0 to 3 are dealt and the pair at index 3 becomes the
        // answer, so the answer is always on a visible button.
        for (int i = 0; i < mButtonVidList.size(); i++) {
            container = mImageVidList.get(i);
            mCorrectImageId = container.imageId;
            mcorrectPicId = container.picId;
            findViewById(mButtonVidList.get(i)).setBackgroundResource(mCorrectImageId);
            findViewById(mButtonVidList.get(i)).setTag(mcorrectPicId);
        }
        findViewById(R.id.imagewi).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
        // Uses the value left by the last iteration, so the displayed picture always matches the
        // tag of one button.
        findViewById(R.id.imagewi).setBackgroundResource(mcorrectPicId);

    }

    /**
     * Keeps a digit image and its picture together through shuffling.
     */
    public class ImagePicturePair {

        int imageId, picId;

        ImagePicturePair(int imageId, int picId) {
            this.imageId = imageId;
            this.picId = picId;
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
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        for (int i : mButtonVid) {
            if (v.getId() == i) {
                // The tag is a boxed Integer set in setView; a match deals a new round and break
                // ends the loop.
                if (mcorrectPicId == (int) v.getTag()) {
                    setView();
                    break;
                } else {
                    v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                }
            }
        }
        // Refresh deals a new round with no answer check.
        if (v.getId() == R.id.btnrefreshwi5) {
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
        setContentView(R.layout.activity_smmatchingimage);


        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // initWidget loads the id arrays that setView reads, so it must come first.
        initWidget();
        setView();

        // When the preference is set, the instruction image is shown in Bangla or English
        // according to BTE.
        if (PreferenceHelper.getBoolean(this, CommonUtils.WATCH_SELECTION)) {
            CommonUtils.showDialog(this, PreferenceHelper.BTE(this) ? R.drawable.picturetext : R.drawable.picturetext_english, CommonUtils.WATCH_SELECTION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
