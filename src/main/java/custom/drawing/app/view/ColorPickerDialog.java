/*
 * Builds the palette in code in onCreate: the ten COLORS become rounded swatch views, five to a
 * row, inside a padded vertical layout. The swatch whose colour equals initialColor gets a thicker
 * outline. A tap on any swatch passes its colour to the listener and dismisses the dialog, so each
 * showing yields at most one pick.
 */
package custom.drawing.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Small palette dialog for the drawing screen: a tap on a swatch hands its colour
 * to the listener and closes the dialog. Each swatch's tag is its colour (an Integer).
 */
public class ColorPickerDialog extends Dialog {

    private static final String TAG = "ColorPickerDialog";

    /** colours offered to the child, two rows */
    static final int[] COLORS = {
            Color.RED, 0xFFFF9800, Color.YELLOW, 0xFF4CAF50, 0xFF009688,
            Color.BLUE, 0xFF9C27B0, 0xFFE91E63, 0xFF795548, Color.BLACK
    };
    private static final int COLUMNS = 5;

    /** told about the colour the child picked */
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private final OnColorChangedListener listener;
    private final int initialColor;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        this.initialColor = initialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which here is the last step of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels: at density 2 a swatch is 96 px and the
        // margin 12 px.
        int size = (int) (48 * density);
        int margin = (int) (6 * density);

        LinearLayout palette = new LinearLayout(getContext());
        palette.setOrientation(LinearLayout.VERTICAL);
        palette.setPadding(margin, margin, margin, margin);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            // A new row starts at indices 0 and 5, so ten colours give two rows of five; index 0
            // always creates a row before row is used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                palette.addView(row);
            }
            final int color = COLORS[i];
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            swatch.setCornerRadius(margin);
            // the colour in use gets a thick border
            swatch.setStroke(color == initialColor ? margin / 2 : 1, Color.DKGRAY);

            View view = new View(getContext());
            view.setBackground(swatch);
            view.setTag(color);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: color " + Integer.toHexString(color));
                    // The listener is called without a null check, so the constructor must receive
                    // a non-null one.
                    listener.colorChanged(color);
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(view, params);
        }
        setContentView(palette);
    }
}
