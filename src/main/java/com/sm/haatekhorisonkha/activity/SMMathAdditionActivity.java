/*
 * Runs an addition drill. Each round picks two addends whose sum is at most 10 and shows them as
 * images. It fills four answer buttons with the sum and three distinct distractors, and draws
 * dot-grid hints for each addend. LoadRandomAnswerTask starts a round by posting setRandomAnswer
 * to the UI thread; setRandomAnswer calls randomNumber, which calls hint. The answer buttons carry
 * tag 1 for the correct choice and 0 otherwise, and onClick reads that tag. A right tap clears
 * flag, shows a tick overlay and plays a praise sound; the sound's completion starts the next
 * round and sets flag again, so taps are ignored while it plays.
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
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.ImageGridAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SMMathAdditionActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SMMathAdditionActivity";

    ImageView firstRandom, secondRandom;
    /**
     * Static, so one player is shared by every instance of this activity; onCreate puts an empty
     * player here and greeting_sound swaps in a new player for each praise clip.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Fixed-size view made by Arrays.asList over number, so shuffling it reorders the number array
     * itself.
     */
    List list;

    /**
     * Praise clips; greeting_sound picks one at random after each correct answer.
     */
    public int[] soundArray = {
            R.raw.oshadharon, R.raw.chomotkar, R.raw.darun, R.raw.shabbash
    };
    // index 0 is never picked; values are drawn from indices 1..9
    Integer[] number = {1, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Answer buttons, written in the order of the shuffled candidates; onClick also matches tapped
     * ids against this array.
     */
    int[] imageViewAnsId = {R.id.first_ans, R.id.second_ans, R.id.third_ans, R.id.fourth_ans};
    /**
     * Candidates of the current round: the correct sum first, then distractors until four are
     * held, then shuffled.
     */
    ArrayList mIntegers = new ArrayList();
    LinearLayout layout, left_layout, right_layout;
    /**
     * Sum of the previous round; randomNumber redraws until the new sum differs from it, so the
     * same answer never comes twice in a row.
     */
    int lastSum = 0;

    /*---------------Hint------------------*/
    RecyclerView recyclerView, recyclerView1;
    ImageGridAdapter imageAdapter, imageAdapter1;
    GridLayoutManager gridLayoutManager, gridLayoutManager1;
    Tracker mTracker;
    /*---------------Hint------------------*/

    private boolean flag = true;


    /**
     * Resets and releases the previous player before creating one for a random clip with index
     * 0..3. The completion listener is what advances the game: it loads the next round and
     * re-enables taps, so the flag cleared in onClick stays false until the clip ends.
     */
    public void greeting_sound() {
        //randomly selects the sound array index

        int index = new Random().nextInt(soundArray.length);
        try {
            mediaPlayer.reset();
            mediaPlayer.release();

            //create sound based on the randomly generated index value
            mediaPlayer = MediaPlayer.create(this,
                    soundArray[index]);
            //start playing the selected welcome sound
            mediaPlayer.start();

            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        public void onCompletion(MediaPlayer mp) {
                            new LoadRandomAnswerTask().execute();
                            flag = true;
                        }
                    });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds two three-column grids, one per addend. Both adapters get the same imageValue, which
     * is 0..10, so both sides share one picture choice for the round.
     */
    public void hint(final int leftValue, final int changeValue, final int rightValue) {
        final int imageValue = new Random().nextInt(11);
        gridLayoutManager = new GridLayoutManager(SMMathAdditionActivity.this, 3);
        gridLayoutManager1 = new GridLayoutManager(SMMathAdditionActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView1.setLayoutManager(gridLayoutManager1);
        recyclerView.setHasFixedSize(true);
        recyclerView1.setHasFixedSize(true);
        // Posting defers adapter creation until the layout has been measured, so getHeight returns
        // the real height instead of 0 on the first round.
        left_layout.post(new Runnable() {
            @Override
            public void run() {
                imageAdapter = new ImageGridAdapter(leftValue, imageValue, left_layout.getHeight());
                recyclerView.setAdapter(imageAdapter);
            }
        });
        right_layout.post(new Runnable() {
            @Override
            public void run() {
                imageAdapter1 = new ImageGridAdapter(rightValue, imageValue, right_layout.getHeight());
                recyclerView1.setAdapter(imageAdapter1);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Ignores taps while the praise sound plays; the completion listener in greeting_sound
        // sets flag back to true.
        if (!flag) return;

        int i = v.getId();
        for (int anImageViewAnsId : imageViewAnsId) {
            if (i == anImageViewAnsId) {

                // setRandomAnswer gives tag 1 only to the button that shows the correct sum.
                if ((Integer) v.getTag() == 1) {

                    //Answer is right set flag false for finishing sound.while playing right sound, user can't complete another question.
                    //Finishing sound start new question.
                    flag = false;

                    /*-----------------set image manually-------------------------------*/
                    final ImageView imageView = new ImageView(this);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 100);

                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.drawable.right);
                    imageView.setAdjustViewBounds(true);

                    // The cast requires the button's parent to be a FrameLayout; the tick image is
                    // overlaid there, centred horizontally and lifted by a 100 px bottom margin.
                    FrameLayout viewGroup = (FrameLayout) v.getParent();
                    viewGroup.addView(imageView);

                    /*-----------------set image manually-------------------------------*/


                    android.os.Handler handler = new android.os.Handler();
                    greeting_sound();

                    // The tick is removed after 1000 ms, whatever the length of the sound; the
                    // next round starts only when the sound completes.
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
                        }
                    }, 1000);


                } else {
                    // Wrong choice: the button shakes and flag stays true, so the child can try
                    // again.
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
        // requestWindowFeature has to run before setContentView, which is why the window settings
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        CommonUtils.cancelDialog();

        setContentView(R.layout.activity_smmath_addition);

        AnalyticsApplication analyticsApplication = (AnalyticsApplication) getApplication();
        mTracker = analyticsApplication.getDefaultTracker();

        layout = findViewById(R.id.mathminus);
        // size draws on layout, so it has to run after setContentView and this lookup.
        size();


        /*---------------Hint------------------*/
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView_right);

        left_layout = findViewById(R.id.left_layout);
        right_layout = findViewById(R.id.right_layout);
        /*---------------Hint------------------*/
        list = Arrays.asList(number);

        // An empty player, so the first greeting_sound call has something to reset and release.
        mediaPlayer = new MediaPlayer();

        firstRandom = findViewById(R.id.first_random);
        secondRandom = findViewById(R.id.second_random);
        /*Answers*/
        for (int anImageViewAnsId : imageViewAnsId) {
            // All four answer buttons route to onClick, which tells them apart by id.
            findViewById(anImageViewAnsId).setOnClickListener(this);
        }

        Log.d(TAG, "" + list.get(0));
        // First round; later rounds start from the completion listener of the praise sound.
        new LoadRandomAnswerTask().execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Returns the new round's sum, or 0 if anything throws; setRandomAnswer treats 0 as no round.
     * For example, j = 4 gives k = nextInt(6) + 1, so k is 1..6 and the sum is 5..10. In general k
     * ≤ 10 − j, which keeps every sum within 2..10.
     */
    public int randomNumber() {

        int j = 0, k = 0, sum = 0;

        try {
            do {
                Collections.shuffle(list);
                Log.d(TAG, list.toString());
                Random rn = new Random();
                // Picks one of positions 1..9 of the shuffled ten-entry list; 1 occurs twice in
                // it, so value 1 comes up about twice as often as any other.
                int index = rn.nextInt(9) + 1;

                j = (Integer) list.get(index);
                k = rn.nextInt(10 - j) + 1;
                sum = j + k;
                if (lastSum != sum)
                    break;
            } while (true);
            // The image arrays are indexed by the number itself, so j and k (1..9) select their
            // pictures directly.
            firstRandom.setImageResource(CommonUtils.mMathAdditionAllId_first[j]);
            secondRandom.setImageResource(CommonUtils.mMathAdditionAllId_first[k]);
            firstRandom.setAdjustViewBounds(true);
            secondRandom.setAdjustViewBounds(true);
            lastSum = sum;
            // The hint grids are rebuilt on every round.
            hint(j, 0, k);
            return sum;
        } catch (Exception e) {
            Log.e(TAG, "randomNumber: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Fills the four answer buttons. Distractors are 1..9, distinct from each other and from the
     * sum. Since sums reach 10, mMathAdditionAllId_ans is indexed up to 10. Example: sum 7 with
     * draws 3, 7, 3, 9, 1 keeps [7, 3, 9, 1], because repeats are skipped until four values are
     * held.
     */
    public void setRandomAnswer() {
        mIntegers.clear();
        int i = randomNumber();
        // A failed randomNumber leaves the buttons and their tags from the previous round in
        // place.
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

        // Shuffling puts the sum on a random button; that position then gets tag 1 and the others
        // tag 0.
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
     * Stretches the background bitmap to the full display size, ignoring its aspect ratio, and
     * sets it on the root layout.
     */
    public void size() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screen_width = size.x;
        int screen_height = size.y;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.math_background);
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, screen_width, screen_height, false);

        layout.setBackgroundDrawable(new BitmapDrawable(bitmap2));
    }

    /**
     * The background step only posts setRandomAnswer to the UI thread, because it changes views;
     * onPostExecute then plays the zoom-in animation on both addend images. Both steps check
     * isFinishing, so nothing is drawn into an activity that is closing.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadRandomAnswerTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        setRandomAnswer();
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isFinishing()) {
                firstRandom.startAnimation(AnimationUtils.loadAnimation(SMMathAdditionActivity.this, R.anim.zoom_enter));
                secondRandom.startAnimation(AnimationUtils.loadAnimation(SMMathAdditionActivity.this, R.anim.zoom_enter));
            }
        }
    }

}
