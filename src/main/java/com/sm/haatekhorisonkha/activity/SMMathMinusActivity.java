/*
 * Runs a subtraction quiz. Each round shows two operand images, a row of up to nine pictures with
 * the subtracted ones crossed out, and four answer images, exactly one of them correct.
 * setRandomAnswer builds a round by calling randomNumber, which picks the operands and draws the
 * hint; it then fills the answer slots and marks the correct one with tag 1. A correct tap clears
 * flag, which blocks further taps, and plays a praise clip; when the clip ends, its completion
 * listener starts the next round and sets flag again. A wrong tap only shakes the tapped image.
 */
package com.sm.haatekhorisonkha.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SMMathMinusActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "SMMathMinusActivity";
    /**
     * Shared by every instance; greeting_sound releases and replaces it for each clip, and
     * onDestroy releases the last one.
     */
    private static MediaPlayer mediaPlayer;
    static int v;
    ImageView firstRandom, secondRandom;
    LinearLayout layout;
    Tracker mTracker;
    /**
     * Praise clips; greeting_sound picks one at random for each correct answer.
     */
    public int[] soundArray = {
            R.raw.oshadharon,
            R.raw.chomotkar,
            R.raw.darun,
            R.raw.shabbash
    };
    /**
     * The four answer slots; the position of a slot here is the index into mIntegers that
     * setRandomAnswer uses for it.
     */
    int[] imageViewAnsId = {R.id.first_ans, R.id.second_ans,
            R.id.third_ans, R.id.fourth_ans};
    /**
     * The nine hint picture views, parallel by index to the cross views and frames below, so hint
     * can handle slot i in all three arrays together.
     */
    int[] imageHintAnsId = {R.id.right1, R.id.right2, R.id.right3,
            R.id.right4, R.id.right5, R.id.right6, R.id.right7, R.id.right8, R.id.right9};
    int[] imageHintCrossAnsId = {R.id.cross1, R.id.cross2, R.id.cross3,
            R.id.cross4, R.id.cross5, R.id.cross6, R.id.cross7, R.id.cross8, R.id.cross9};

    int[] imageFrameAnsId = {R.id.frame1, R.id.frame2, R.id.frame3,
            R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9};

    /**
     * Values on the current answer slots: the correct difference is added first, then distinct
     * distractors, and the whole list is shuffled once it holds four.
     */
    ArrayList mIntegers = new ArrayList<>();
    /**
     * Difference from the previous round; randomNumber rejects a pair with the same difference, so
     * the answer changes from one round to the next.
     */
    int lastDifference = 0;
    /**
     * Backing array for list. Because 1 appears twice and randomNumber reads only indices 1 to 9
     * after shuffling, the first operand is drawn as 1 with probability 2/10 and as each other
     * value with 1/10.
     */
    Integer[] number = {1, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Eleven picture resources; hint picks one with nextInt(11) and uses it in every slot of a
     * round.
     */
    int[] imageHintId = {R.drawable.fruit1, R.drawable.fruit2,
            R.drawable.fruit3, R.drawable.fruit4, R.drawable.fruit5,
            R.drawable.fruit6, R.drawable.vegetable2,
            R.drawable.vegetable3, R.drawable.vegetable4,
            R.drawable.vegetable5, R.drawable.vegetable6};
    List list;
    /**
     * Gates onClick: cleared on a correct tap and set again when the praise clip completes and the
     * next round starts.
     */
    private boolean flag = true;

    public void backgroundTask() {
        new RandomAnswerTask().execute();
    }

    /**
     * Plays one random praise clip in a newly created player, after resetting and releasing the
     * previous one. The completion listener moves the quiz on: it queues a new round and
     * re-enables taps.
     */
    public void greeting_sound() {

        try {
            Random r = new Random();
            int i1 = r.nextInt(soundArray.length);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, soundArray[i1]);
            mediaPlayer.start();
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            new RandomAnswerTask().execute();
                            flag = true;
                        }
                    });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Shows "first" items, the last "second" of them crossed out
    public void hint(int first, int second) {
        // Example: first 7 and second 3 shows slots 0 to 6, crosses slots 4 to 6 (i >= 7 - 3), and
        // hides the frames of slots 7 and 8. That leaves 4 plain pictures, which is the answer.
        Random r1 = new Random();
        int i1 = r1.nextInt(11);

        for (int i = 0; i < 9; i++) {
            findViewById(imageFrameAnsId[i]).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(imageHintAnsId[i])).setImageResource(0);
            if (i < first) {
                if (i >= (first - second)) {
                    Log.d("TEST1", "else");
                    ((ImageView) findViewById(imageHintAnsId[i])).setImageResource(imageHintId[i1]);
                    findViewById(imageHintAnsId[i]).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(imageHintAnsId[i])).setAdjustViewBounds(true);
                    findViewById(imageHintCrossAnsId[i]).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) findViewById(imageHintAnsId[i])).setImageResource(imageHintId[i1]);
                    findViewById(imageHintAnsId[i]).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(imageHintAnsId[i])).setAdjustViewBounds(true);
                    findViewById(imageHintCrossAnsId[i]).setVisibility(View.GONE);
                }
            } else {
                Log.d("TEST1", "Gone");
                findViewById(imageFrameAnsId[i]).setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onClick(final View v) {
        // Taps are ignored from a correct answer until its praise clip finishes.
        if (!flag) return;
        int id = v.getId();
        for (int i : imageViewAnsId) {
            if (id == i) {
                // setRandomAnswer gives tag 1 to the slot holding the correct difference and tag 0
                // to all the others.
                if ((Integer) v.getTag() == 1) {
                    flag = false;
                    // Overlays a check image on the tapped slot; the cast requires the slot's
                    // parent to be a FrameLayout. The overlay is removed 1000 ms later, whenever
                    // the sound ends.
                    final ImageView imageView = new ImageView(this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 100);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    imageView.setLayoutParams(params);
                    imageView.setImageResource(R.drawable.right);
                    imageView.setAdjustViewBounds(true);
                    ((FrameLayout) v.getParent()).addView(imageView);

                    Handler handler = new Handler();
                    greeting_sound();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((FrameLayout) v.getParent()).removeView(imageView);
                                }
                            });
                        }
                    }, 1000);

                } else {
                    v.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.shake));
                }
            }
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
        CommonUtils.cancelDialog();
        setContentView(R.layout.activity_smmath_minus);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        layout = (LinearLayout) findViewById(R.id.mathminus);
        // size draws into layout, so it must run after layout is looked up.
        size();
        // Arrays.asList returns a fixed-size list backed by number, so shuffling list also
        // reorders number.
        list = Arrays.asList(number);
        // Gives greeting_sound an existing player to reset and release on its first call.
        mediaPlayer = new MediaPlayer();
        firstRandom = (ImageView) findViewById(R.id.first_random);
        secondRandom = (ImageView) findViewById(R.id.second_random);
        for (int anImageViewAnsId : imageViewAnsId) {
            findViewById(anImageViewAnsId).setOnClickListener(this);

        }
        Log.d(TAG, "" + list.get(0));
        // Starts the first round; later rounds start from the praise clip's completion listener.
        backgroundTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Picks operands a > b with a + b at most 10, so both lie between 1 and 9 and index straight
     * into CommonUtils.mMathAdditionAllId_first. It returns a - b, which is between 1 and 8, or 0
     * only when an exception was caught.
     */
    public int randomNumber() {
        try {
            int a = 0, b = 0, i = 0;
            // two distinct operands, larger first, whose difference is not the previous answer
            while (true) {
                Collections.shuffle(list);
                Log.d(TAG, list.toString());
                Random random = new Random();
                a = (int) list.get(random.nextInt(9) + 1);
                // b ranges from 1 to 10 - a; for a = 9 the only choice is 1.
                b = random.nextInt(10 - a) + 1;
                // Arithmetic swap keeps the larger value in a: a 2, b 5 becomes b 7, then a 5,
                // then b 2. Equal values are drawn again, since their difference would be 0.
                if (a < b) {
                    b = a + b;
                    a = b - a;
                    b = b - a;
                } else if (a == b) {
                    continue;
                }
                // lastDifference starts at 0, which no difference can equal, so the first round
                // always passes this check.
                if (lastDifference != (a - b)) {
                    break;
                }
            }

            i = a - b;
            final int f = a;
            final int s = b;

            firstRandom.setImageResource(CommonUtils.mMathAdditionAllId_first[a]);
            secondRandom.setImageResource(CommonUtils.mMathAdditionAllId_first[b]);
            firstRandom.setAdjustViewBounds(true);
            secondRandom.setAdjustViewBounds(true);

            lastDifference = i;
            // setRandomAnswer already runs on the UI thread, so runOnUiThread calls hint at once,
            // before the answer slots are filled in.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hint(f, s);
                }
            });
            return i;

        } catch (Exception e) {
            Log.e(TAG, "randomNumber: " + e.getMessage());
        }
        return 0;
    }

    public void setRandomAnswer() {

        mIntegers.clear();
        int i = randomNumber();
        // A result of 0 means randomNumber failed; the slots keep the previous round.
        if (i == 0) {
            return;
        }
        Log.d(TAG, "i=" + i);
        mIntegers.add(i);

        // Adds distinct values from 1 to 9, none equal to the answer, until there are four, then
        // shuffles them so the correct one lands in a random slot.
        while (true) {
            Random random = new Random();
            int u = random.nextInt(9) + 1;
            if (mIntegers.contains(u)) {
                continue;
            }
            Log.d(TAG, "u=" + u);
            mIntegers.add(u);
            if (mIntegers.size() >= 4) {
                Collections.shuffle(mIntegers);
                for (int x = 0; x < mIntegers.size(); x++) {
                    // Slot x shows the image for mIntegers value x; only the slot holding i gets
                    // tag 1, which onClick treats as correct.
                    if ((int) mIntegers.get(x) == i) {
                        ((ImageView) findViewById(imageViewAnsId[x])).setImageResource(CommonUtils.mMathAdditionAllId_ans[(int) mIntegers.get(x)]);
                        findViewById(imageViewAnsId[x]).setTag(1);
                    } else {
                        ((ImageView) findViewById(imageViewAnsId[x])).setImageResource(CommonUtils.mMathAdditionAllId_ans[(int) mIntegers.get(x)]);
                        findViewById(imageViewAnsId[x]).setTag(0);
                    }
                }
                firstRandom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
                secondRandom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
                break;
            }
        }
    }

    /**
     * Scales math_background to the full display size, without bilinear filtering, and sets it as
     * the layout background.
     */
    public void size() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.math_background);
        bitmap = Bitmap.createScaledBitmap(bitmap, width,
                height, false);
        layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @SuppressLint("StaticFieldLeak")
    class RandomAnswerTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        setRandomAnswer();
                    }
                }
            });
            return null;
        }
    }

}
