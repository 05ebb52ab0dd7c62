package com.mapping.view.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.activity.SMDigitHomeActivity;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
 * One round of the mapping quiz: a column of four digits, a column of
 * the four matching pictures (each in its own random order), and the
 * lines the child draws with a finger from a digit to its picture.
 **/
public class MappingPanel extends View {

    private static final String TAG = "MappingPanel";
    /**
     * Both columns hold exactly this many rows, and every array below is sized by it.
     */
    static final int PAIRS = 4;

    final Context context;
    // value index (into the CommonUtils tables) shown at each row of each column
    final int[] digits = new int[PAIRS];
    final int[] pics = new int[PAIRS];
    // for each digit row, the picture row it is joined to, or -1
    final int[] joined = new int[PAIRS];
    final RectF[] digitRects = new RectF[PAIRS];
    final RectF[] picRects = new RectF[PAIRS];
    private final Bitmap[] digitBitmaps = new Bitmap[PAIRS];
    private final Bitmap[] picBitmaps = new Bitmap[PAIRS];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // the line being drawn: from digit row dragFrom to (dragX, dragY)
    int dragFrom = -1;
    private float dragX, dragY;
    MediaPlayer player;

    public MappingPanel(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(8f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // four values at random, then each column in its own order
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < CommonUtils.mDigitMatchImageAllId.length; i++) {
            values.add(i);
        }
        // Shuffling all indexes and taking the first four gives four different values. The table
        // must hold at least PAIRS entries, or subList throws.
        Collections.shuffle(values);
        // A separate list, so the shuffle below reorders only these four values.
        List<Integer> round = new ArrayList<>(values.subList(0, PAIRS));
        for (int i = 0; i < PAIRS; i++) {
            digits[i] = round.get(i);
        }
        // The picture column gets its own order. A digit row and a picture row match when they
        // hold the same value.
        Collections.shuffle(round);
        for (int i = 0; i < PAIRS; i++) {
            pics[i] = round.get(i);
            joined[i] = -1;
            digitRects[i] = new RectF();
            picRects[i] = new RectF();
        }

        BitmapFactory.Options letterOptions = new BitmapFactory.Options();
        // The sample size comes from the home screen and is at least 1. For example, 2 decodes
        // each side at half size.
        letterOptions.inSampleSize = Math.max(1, SMDigitHomeActivity.mappingLettersize);
        BitmapFactory.Options picOptions = new BitmapFactory.Options();
        picOptions.inSampleSize = Math.max(1, SMDigitHomeActivity.mappingPicSize);
        for (int i = 0; i < PAIRS; i++) {
            digitBitmaps[i] = BitmapFactory.decodeResource(getResources(),
                    CommonUtils.mDigitMatchImageAllId[digits[i]], letterOptions);
            picBitmaps[i] = BitmapFactory.decodeResource(getResources(),
                    CommonUtils.mDigitSmallMatchImage[pics[i]], picOptions);
        }
        Log.d(TAG, "MappingPanel: digits " + Arrays.toString(digits));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // one row per pair; digits in the left third, pictures in the right third
        float rowHeight = h / (float) PAIRS;
        float size = Math.min(w / 3f, rowHeight) * 0.8f;
        for (int i = 0; i < PAIRS; i++) {
            float cy = rowHeight * (i + 0.5f);
            float left = w / 6f;
            float right = w * 5f / 6f;
            digitRects[i].set(left - size / 2, cy - size / 2, left + size / 2, cy + size / 2);
            picRects[i].set(right - size / 2, cy - size / 2, right + size / 2, cy + size / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < PAIRS; i++) {
            // A failed decode leaves null, and that image is just not drawn.
            if (digitBitmaps[i] != null) {
                canvas.drawBitmap(digitBitmaps[i], null, digitRects[i], null);
            }
            if (picBitmaps[i] != null) {
                canvas.drawBitmap(picBitmaps[i], null, picRects[i], null);
            }
            if (joined[i] >= 0) {
                RectF to = picRects[joined[i]];
                // A joined line runs from the digit's right edge to the picture's left edge.
                canvas.drawLine(digitRects[i].right, digitRects[i].centerY(), to.left, to.centerY(), linePaint);
            }
        }
        if (dragFrom >= 0) {
            canvas.drawLine(digitRects[dragFrom].right, digitRects[dragFrom].centerY(), dragX, dragY, linePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a line starts only on a digit that is not joined yet
                int row = find(digitRects, x, y);
                // A digit that is already joined cannot start a second line.
                dragFrom = (row >= 0 && joined[row] < 0) ? row : -1;
                break;
            case MotionEvent.ACTION_UP:
                int picRow = find(picRects, x, y);
                // A line is kept only when it is released on the picture with the same value. Any
                // other release just drops it. The four values differ, so no picture can be joined
                // twice.
                if (dragFrom >= 0 && picRow >= 0 && pics[picRow] == digits[dragFrom]) {
                    joined[dragFrom] = picRow;
                    Log.d(TAG, "onTouchEvent: joined digit " + (digits[dragFrom] + 1));
                    if (allJoined()) {
                        roundWon();
                    }
                }
                dragFrom = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = -1;
                break;
        }
        // the loose end of the line follows the finger
        dragX = x;
        dragY = y;
        invalidate();
        // Consuming ACTION_DOWN is what keeps the MOVE and UP events coming.
        return true;
    }

    /**
     * Returns the first rectangle that holds the point, or -1 when none does.
     */
    private static int find(RectF[] rects, float x, float y) {
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private boolean allJoined() {
        for (int j : joined) {
            if (j < 0) {
                return false;
            }
        }
        return true;
    }

    // all four joined: clap if sound is on; the refresh button starts the next round
    private void roundWon() {
        Log.d(TAG, "roundWon: ");
        // With sound off, a won round is silent.
        if (!PreferenceHelper.getBoolean(context, CommonUtils.CHECK_SOUND)) {
            return;
        }
        try {
            player = MediaPlayer.create(context, R.raw.handclaps);
            // MediaPlayer.create returns null when the sound cannot be prepared.
            if (player != null) {
                player.start();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "roundWon: " + e.getMessage());
        } catch (IllegalStateException e) {
            Log.e(TAG, "roundWon: " + e.getMessage());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is released when the view leaves the window, so it does not outlive the
        // panel.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
