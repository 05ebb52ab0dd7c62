/*
 * Runs a three-number exercise. Each round shows two addends j and k and a third number, and the
 * correct answer is j + k minus that third number. randomNumber builds the round, sets the three
 * images and animates them. setRandomAnswer then puts that answer and three distinct distractors
 * on four buttons, tagged 1 for correct and 0 otherwise. A right tap clears flag and shows a tick
 * overlay; after 1000 ms the overlay is removed, RandomAnswerTask starts the next round and flag
 * is set again.
 */
package com.sm.haatekhorisonkha.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SMMathExerciseActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SMMathExerciseActivity";

    ImageView firstRandom, secondRandom, thirdRandom;


    /**
     * Fixed-size view made by Arrays.asList over number, so shuffling it reorders the number array
     * itself.
     */
    List list;

    // index 0 is never picked; values are drawn from indices 1..9
    Integer[] number = {1, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    int[] imageViewAnsId = {R.id.first_ans, R.id.second_ans, R.id.third_ans, R.id.fourth_ans};
    ArrayList mIntegers = new ArrayList();
    /**
     * Answer of the previous round; randomNumber redraws until the new answer differs from it.
     */
    int lastSum = 0;

    /*---------------Hint------------------*/
    Tracker mTracker;
    /*---------------Hint------------------*/

    private boolean flag = true;


    /**
     * Opens the DialogHelper dialog chosen by MATHHOME over this activity.
     */
    public void callback() {
        new DialogHelper().DialogShow(SMMathExerciseActivity.this, DialogHelper.MATHHOME);
    }

    @Override
    public void onClick(View v) {

        // After a right answer, taps are blocked until the next round is scheduled 1000 ms later.
        if (!flag) return;

        int i = v.getId();
        for (int anImageViewAnsId : imageViewAnsId) {
            if (i == anImageViewAnsId) {

                if ((Integer) v.getTag() == 1) {

                    //Answer is right set flag false so the user can't answer again until the next question is loaded.
                    flag = false;

                    /*-----------------set image manually-------------------------------*/
                    final ImageView imageView = new ImageView(this);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 100);

                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.drawable.right);
                    imageView.setAdjustViewBounds(true);

                    FrameLayout viewGroup = (FrameLayout) v.getParent();
                    viewGroup.addView(imageView);

                    /*-----------------set image manually-------------------------------*/


                    android.os.Handler handler = new android.os.Handler();
                    // The Handler was created on the UI thread, so runOnUiThread below runs at
                    // once, and the task starts from the UI thread as AsyncTask.execute requires.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FrameLayout viewGroup = (FrameLayout) v.getParent();
                                    viewGroup.removeView(imageView);
                                }
                            });
                            new RandomAnswerTask().execute();
                            flag = true;
                        }
                    }, 1000);


                } else {
                    // Wrong choice: the button shakes and flag stays true, so another try is
                    // allowed.
                    Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    v.startAnimation(animShake);
                }

            }

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        CommonUtils.cancelDialog();

        setContentView(R.layout.activity_smmath_exercise);

        AnalyticsApplication analyticsApplication = (AnalyticsApplication) getApplication();
        mTracker = analyticsApplication.getDefaultTracker();

        list = Arrays.asList(number);

        firstRandom = findViewById(R.id.first_random);
        secondRandom = findViewById(R.id.second_random);
        thirdRandom = findViewById(R.id.third_random);
        /*Answers*/
        for (int anImageViewAnsId : imageViewAnsId) {
            findViewById(anImageViewAnsId).setOnClickListener(this);
        }

        // First round; later rounds start from onClick.
        new RandomAnswerTask().execute();

    }

    /**
     * Returns j + k − subtrahend, where subtrahend is the distance of j + k from 10, or 0 if
     * anything throws. Sums of 10 are skipped, as are sums 2..5, which do not exceed their
     * subtrahend. Sums 6..9 give answers 2, 4, 6, 8 (j = 3, k = 4: sum 7, subtrahend 3, answer 4).
     * Any sum 11..18 gives 10 (j = 9, k = 4: sum 13, subtrahend 3, answer 10), so the answer is
     * always even.
     */
    public int randomNumber() {
        int j = 0, k = 0, sum = 0, i = 0, subtrahend;

        try {
            do {
                Collections.shuffle(list);
                Log.d(TAG, list.toString());
                Random rn = new Random();
                int index = rn.nextInt(9) + 1;

                j = (Integer) list.get(index);
                // k is 1..9 whatever j is, so sums range over 2..18 before the filters below.
                k = rn.nextInt(9) + 1;
                sum = j + k;

                if (sum == 10)
                    continue;
                else if (sum < 10) {
                    subtrahend = 10 - sum;

                } else {
                    subtrahend = sum - 10;
                }
                if (sum <= subtrahend)
                    continue;

                i = sum - subtrahend;

                if (lastSum != i)
                    break;
            } while (true);
            firstRandom.setImageResource(CommonUtils.mMathAdditionAllId_first[j]);
            secondRandom.setImageResource(CommonUtils.mMathAdditionAllId_first[k]);
            // subtrahend lies in 1..8 here, so it can index the same image array as the addends.
            thirdRandom.setImageResource(CommonUtils.mMathAdditionAllId_first[subtrahend]);
            firstRandom.setAdjustViewBounds(true);
            secondRandom.setAdjustViewBounds(true);
            thirdRandom.setAdjustViewBounds(true);
            // All three images zoom in again on each new round.
            firstRandom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
            secondRandom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
            thirdRandom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));

            // Stores the answer, not the sum, as the value the next round must differ from.
            lastSum = i;
            Log.d(TAG, "j=" + j + "K=" + k + "i=" + subtrahend);
            return i;
        } catch (Exception e) {
            Log.e(TAG, "randomNumber: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Distractors are drawn from 1..9 and kept distinct. Since the answer can be 10,
     * mMathAdditionAllId_ans is indexed up to 10. Example: answer 6 with draws 2, 6, 8, 5 keeps
     * [6, 2, 8, 5], which is shuffled before tagging.
     */
    public void setRandomAnswer() {
        mIntegers.clear();
        int i = randomNumber();
        // A failed randomNumber leaves the previous round's buttons and tags in place.
        if (i == 0) return;
        Log.d(TAG, "i=" + i);
        mIntegers.add(i);

        do {
            int u = new Random().nextInt(9) + 1;
            if (!mIntegers.contains(u)) {
                Log.d(TAG, "u=" + u);
                mIntegers.add(u);
            }
            if (mIntegers.size() >= 4)
                break;
        } while (true);

        Collections.shuffle(mIntegers);

        for (int y = 0; y < mIntegers.size(); y++) {
            if ((Integer) mIntegers.get(y) == i) {
                ((ImageView) findViewById(imageViewAnsId[y]))
                        .setImageResource(CommonUtils.mMathAdditionAllId_ans[(Integer) mIntegers.get(y)]);
                findViewById(imageViewAnsId[y]).setTag(1);
            } else {
                ((ImageView) findViewById(imageViewAnsId[y]))
                        .setImageResource(CommonUtils.mMathAdditionAllId_ans[(Integer) mIntegers.get(y)]);
                findViewById(imageViewAnsId[y]).setTag(0);
            }
        }
    }


    /**
     * The background step only posts setRandomAnswer to the UI thread, because it changes views.
     */
    @SuppressLint("StaticFieldLeak")
    class RandomAnswerTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRandomAnswer();
                }
            });
            return null;
        }
    }

}
