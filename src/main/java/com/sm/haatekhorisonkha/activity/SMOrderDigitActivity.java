/*
 * Runs a puzzle in which a fixed set of twelve buttons shows distinct digit images in shuffled
 * order, and the player must tap them in sorted order. setView picks the images, sorts a copy into
 * mDigitImageId as the target sequence, then shuffles the list and gives each button its image as
 * both background and tag. onClick checks each tap against mDigitImageId[count]; on a match it
 * swaps that image into slot count, locks the slot and advances count, and on a miss it adds to
 * mWrongCount. When every slot is filled, setDialog reports the misses and either restarts the
 * round through SetupViewTask or leaves the screen.
 */
package com.sm.haatekhorisonkha.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class SMOrderDigitActivity extends Activity implements View.OnClickListener {

    /**
     * Misses in the current round; setView resets it and setDialog shows it.
     */
    private int mWrongCount;
    /**
     * Index of the next slot to fill, which is also the number of slots already solved; reaching
     * mButtonVId.length ends the round.
     */
    private int count = 0;
    private MediaPlayer mPlayer;

    /**
     * Array order sets the target positions: the button at index i must end up showing the i-th
     * image of the sorted sequence.
     */
    private int[] mButtonVId = { R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
            R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11 };

    /**
     * Target sequence filled by prepareSortedArray; it has the same length as mButtonVId, so each
     * slot has exactly one expected image.
     */
    private int[] mDigitImageId = new int[mButtonVId.length];

    // for sorting
    private ArrayList<Integer> mDigitImageIdList = new ArrayList<>();

    private static final String TAG = "SMOrderDigitActivity";

    // analytics tracker
    Tracker mTracker;

    /**
     * Called only when a round ends with sound enabled; it replaces mPlayer with a fresh player
     * for the clap sound, and setView has already released the one it held before.
     */
    private void setMusic() {
        try {

            mPlayer = MediaPlayer.create(this, R.raw.handclaps);
            mPlayer.start();

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setMusic: " + "IllegalArgumentException: " + e.getMessage());
        } catch (IllegalStateException e) {
            Log.e(TAG, "setMusic: " + "IllegalStateException: " + e.getMessage());
        }
    }

    /**
     * Order matters: the images must be chosen, then sorted and copied into mDigitImageId before
     * the shuffle, because after the shuffle the list order is the display order, not the target
     * order.
     */
    private void setView() {

        mWrongCount = 0;
        count = 0;

        mDigitImageIdList.clear();

        getRandomImageList();
        prepareSortedArray();

        // Releases the previous round's player before a new round starts.
        if (mPlayer != null) {
            mPlayer.release();
        }

        // for shuffle
        Collections.shuffle(mDigitImageIdList);

        // Buttons are re-enabled and their check icon cleared because a replayed round reuses
        // buttons that the last round locked.
        for (int i = 0; i < mButtonVId.length; i++) {
            findViewById(mButtonVId[i]).setOnClickListener(this);
            // re-enable buttons left finished by the previous round
            findViewById(mButtonVId[i]).setEnabled(true);
            ((Button) findViewById(mButtonVId[i])).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            findViewById(mButtonVId[i]).setBackgroundResource(mDigitImageIdList.get(i));
            // The tag mirrors the background so onClick can read which image a button currently
            // shows.
            findViewById(mButtonVId[i]).setTag(mDigitImageIdList.get(i));

            // to compare with sorted array
            Log.d(TAG, "setView: " + "Integer: " + mDigitImageIdList.get(i));
            Log.d(TAG, "setView: " + "String: " + getString(mDigitImageIdList.get(i)));

            findViewById(mButtonVId[i]).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
        }
    }

    /**
     * Replaces each ASCII digit d with the character at code point 2534 + d and leaves any other
     * character, such as a minus sign, as it is; for example 10 becomes the characters 2535 and
     * 2534.
     */
    public String convertedString(int score) {

        StringBuilder sb = new StringBuilder(score + "");

        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '0') {
                sb.setCharAt(i, (char) 2534);
            } else if (sb.charAt(i) == '1') {
                sb.setCharAt(i, (char) 2535);
            } else if (sb.charAt(i) == '2') {
                sb.setCharAt(i, (char) 2536);
            } else if (sb.charAt(i) == '3') {
                sb.setCharAt(i, (char) 2537);
            } else if (sb.charAt(i) == '4') {
                sb.setCharAt(i, (char) 2538);
            } else if (sb.charAt(i) == '5') {
                sb.setCharAt(i, (char) 2539);
            } else if (sb.charAt(i) == '6') {
                sb.setCharAt(i, (char) 2540);
            } else if (sb.charAt(i) == '7') {
                sb.setCharAt(i, (char) 2541);
            } else if (sb.charAt(i) == '8') {
                sb.setCharAt(i, (char) 2542);
            } else if (sb.charAt(i) == '9') {
                sb.setCharAt(i, (char) 2543);
            }
        }
        return sb.toString();
    }

    /**
     * Adds one random id per call, skips duplicates, and recurses until the list holds one id per
     * button; the recursion only ends if CommonUtils.mDigitImageId offers at least that many
     * distinct ids.
     */
    public void getRandomImageList() {
        // pick a random digit image
        Random random = new Random();
        int index = random.nextInt(CommonUtils.mDigitImageId.length);
        int imageIdReference = CommonUtils.mDigitImageId[index];
        // add each image only once, repeat until every button has one
        if (!mDigitImageIdList.contains(imageIdReference)) {
            mDigitImageIdList.add(imageIdReference);
        }
        if (mDigitImageIdList.size() != mButtonVId.length) {
            getRandomImageList();
        }
    }

    @Override
    public void onBackPressed() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        System.gc();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * A tap counts as correct when its image equals the next expected image, wherever that button
     * sits on the screen.
     */
    @Override
    public void onClick(View v) {
        // Ignores taps once the round is complete, so mDigitImageId[count] is never read past its
        // end.
        if (count < mButtonVId.length) {

            int currentImgId = (Integer) v.getTag();

            Log.d(TAG, "onClick: " + "currentImgId: " + getString(currentImgId));
            Log.d(TAG, "onClick: " + "mDigitImageId: " + getString(mDigitImageId[count]));

            if (currentImgId == mDigitImageId[count]) {

                // Swaps images and tags between the tapped button and slot count: the slot gets
                // the expected image and the tapped button takes the slot's old image. If the
                // tapped button is the slot itself, the swap changes nothing.
                View tempView = findViewById(mButtonVId[count]);
                int correctImgId = (Integer) tempView.getTag();

                tempView.setBackgroundResource(currentImgId);
                v.setBackgroundResource(correctImgId);
                ((Button) tempView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ok, 0, 0, 0);
                // A locked slot stops taking clicks, so a solved position cannot be tapped again.
                tempView.setEnabled(false);
                tempView.setTag(currentImgId);
                v.setTag(correctImgId);
                count++;

                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
                tempView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));

                // The last correct tap ends the round; for example, after twelve matches count is
                // 12.
                if (count == mButtonVId.length) {
                    if (PreferenceHelper.getBoolean(SMOrderDigitActivity.this, CommonUtils.CHECK_SOUND)) {
                        setMusic();
                    }

                    setDialog(mWrongCount);
                }
            } else {
                // A miss only counts and shakes the button; count stays the same, so the same
                // image is still expected.
                mWrongCount++;
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));

            }
        }
    }

    /**
     * The window features must be requested before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

        // no title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // fullscreen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smorder_digit);

        // Obtain the default Tracker for use in analytics.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // A non-null player here gives the first setView call something to release.
        mPlayer = new MediaPlayer();

        // set up the buttons from a background task
        SetupViewTask task = new SetupViewTask();
        task.execute();


        // Shows the instruction image, in the language chosen by PreferenceHelper.BTE, when the
        // ORDER_CONSONANT preference is set.
        if (PreferenceHelper.getBoolean(this, CommonUtils.ORDER_CONSONANT)) {
            int image = PreferenceHelper.BTE(this)
                    ? R.drawable.ordertext
                    : R.drawable.ordertext_english;

            CommonUtils.showDialog(this, image, CommonUtils.ORDER_CONSONANT);
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class SetupViewTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // setView touches views, so it must run on the UI thread rather than on the background
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setView();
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
     * Sorts the chosen ids by their numeric resource value, then copies the result into
     * mDigitImageId as the target order.
     */
    public void prepareSortedArray() {
        // Sort DigitImageId
        Collections.sort(mDigitImageIdList, new Comparator<Integer>() {

            @Override
            public int compare(Integer lhs, Integer rhs) {

                // R.drawable.s14 is compared as if it had the id of R.drawable.shadow, which moves
                // it to that position in the order.
                lhs = lhs == R.drawable.s14 ? R.drawable.shadow : lhs;
                rhs = rhs == R.drawable.s14 ? R.drawable.shadow : rhs;

                return lhs.compareTo(rhs);
            }
        });

        // store sorted array to mDigitImageId
        for (int i = 0; i < mDigitImageId.length; i++) {
            mDigitImageId[i] = mDigitImageIdList.get(i);
        }
    }

    /**
     * The parameter hides the field of the same name; the dialog cannot be cancelled, so it closes
     * only through its two buttons.
     */
    public void setDialog(int mWrongCount) {
        final Dialog dialog = new Dialog(SMOrderDigitActivity.this);
        Typeface tpType = Typeface.createFromAsset(getAssets(), "font/Rupali.ttf");

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // no title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.smordergreeting_dialog);
        // this dialog box not cancelable
        dialog.setCancelable(false);
        // Show on screen
        dialog.show();

        LinearLayout linearLayout1 = dialog.findViewById(R.id.layout1);
        LinearLayout linearLayout2 = dialog.findViewById(R.id.layout2);

        TextView textView = dialog.findViewById(R.id.textgreeting4);
        textView.setTypeface(tpType);
        Button okBtn = dialog.findViewById(R.id.btnok);
        Button noBtn = dialog.findViewById(R.id.btnno);

        ImageView imageView1 = dialog.findViewById(R.id.textgreeting1);
        ImageView imageView2 = dialog.findViewById(R.id.textgreeting3);
        ImageView imageView3 = dialog.findViewById(R.id.textgreeting5);
        ImageView imageView4 = dialog.findViewById(R.id.textgreeting6);

        if (PreferenceHelper.BTE(this)) {
            okBtn.setBackgroundResource(R.drawable.yestext);
            noBtn.setBackgroundResource(R.drawable.notext);

            imageView1.setBackgroundResource(R.drawable.greetingtext);
            imageView2.setBackgroundResource(R.drawable.wrongselecttext);
            imageView3.setVisibility(View.VISIBLE);
            imageView3.setBackgroundResource(R.drawable.ttext);
            imageView4.setBackgroundResource(R.drawable.startagaintext);
        } else {
            okBtn.setBackgroundResource(R.drawable.yestext_english);
            noBtn.setBackgroundResource(R.drawable.notext_english);

            imageView1.setBackgroundResource(R.drawable.greetingtext_english);
            imageView2.setBackgroundResource(R.drawable.wrongselecttext_english);
            imageView3.setVisibility(View.GONE);
            imageView4.setBackgroundResource(R.drawable.startagaintext_english);
        }

        // A round with no misses shows only layout1; otherwise only layout2 is shown, with the
        // miss count.
        if (mWrongCount == 0) {

            linearLayout2.setVisibility(View.GONE);

        } else {

            linearLayout1.setVisibility(View.GONE);

            String number = convertedString(mWrongCount);

            // With the BTE preference on, the count goes through convertedString and uses the
            // Rupali font; otherwise it shows plain ASCII digits at size 17.
            if (PreferenceHelper.BTE(this)) {
                textView.setText(number);
            } else {
                textView.setTextSize(17);
                textView.setText(String.valueOf(mWrongCount));
            }
        }

        // if button is clicked, close the custom dialog
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts a new round without leaving the activity; setView resets the counters and
                // reshuffles.
                SetupViewTask task = new SetupViewTask();
                task.execute();

                dialog.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dismisses first, then leaves through onBackPressed, which also releases the
                // player.
                dialog.dismiss();
                onBackPressed();
            }
        });

    }
}
