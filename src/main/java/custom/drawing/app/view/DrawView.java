/*
 * Keeps finger strokes as a list of Paths with a parallel list of Paints, index i of each
 * belonging to the same stroke, and onDraw replays them in order so later strokes cover earlier
 * ones. Each touch-down starts a new path with a Paint built from the static selectedColor, so a
 * colour change reaches only strokes started afterward. The view also writes
 * SMDigitDrawActivity.isEmpty: true when it is built, false once a stroke starts.
 */
package custom.drawing.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sm.haatekhorisonkha.activity.SMDigitDrawActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent panel laid over the guide digit: the child's finger draws strokes on it.
 * Each stroke keeps the colour that was selected when it started.
 */
public class DrawView extends View {

    private static final String TAG = "DrawView";
    private static final float STROKE_WIDTH_DP = 8f;

    /** colour of the next stroke, set by the activity from the saved colour or the picker */
    public static int selectedColor = Color.RED;

    /**
     * paths and paints must stay the same length, since onDraw reads both at the same index;
     * onTouchEvent adds to both together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Path currentPath;
    private final float strokeWidth;

    /**
     * a new, blank panel: nothing drawn yet
     */
    public DrawView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.TRANSPARENT);
        // 8 dp turned into pixels, e.g. 24 px at density 3.
        strokeWidth = STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        SMDigitDrawActivity.isEmpty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The tiny segment gives a tap without movement a visible round dot instead of an
                // empty path.
                currentPath.lineTo(x + 0.1f, y + 0.1f);
                paths.add(currentPath);
                paints.add(newPaint(selectedColor));
                SMDigitDrawActivity.isEmpty = false;
                Log.d(TAG, "onTouchEvent: stroke started");
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke in progress is ignored.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    // Clearing currentPath ends the stroke; later moves are ignored until the next
                    // touch-down.
                    currentPath = null;
                }
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the moves and the release of this touch come
        // to this view.
        return true;
    }

    private Paint newPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
}
