/*
 * Tests the tracing screen, where a guide digit image sits above a DrawView panel drawn on with
 * touch events. Buttons move between digits, save the drawing as a PNG, erase it, pick a colour
 * and hide the guide. NATIVE graphics mode makes strokes produce real pixels, so getPixel on saved
 * or rendered bitmaps is meaningful. State is read through the static SMDigitDrawActivity.isEmpty
 * flag, the static DrawView.selectedColor, the default shared preferences, the latest toast's
 * image and the files in one folder on external storage.
 */
package com.sm.haatekhorisonkha.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.util.CommonUtils;

import custom.drawing.app.view.ColorPickerDialog;
import custom.drawing.app.view.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Drawing screen: guide digit, strip, drawing panel, save, erase, colour, hide/show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMDigitDrawActivityTest {

    /**
     * Opened anew in setUp for each test.
     */
    private SMDigitDrawActivity activity;
    private File folder;

    @Before
    public void setUp() {
        activity = Screens.open(SMDigitDrawActivity.class);
        // The save folder that btn_save is checked to write into. listFiles on it returns null
        // while the folder does not exist.
        folder = new File(Environment.getExternalStorageDirectory(), "\u09b9\u09be\u09a4\u09c7\u0996\u09dc\u09bf (HateyKhori)");
    }

    /**
     * Robolectric's shadow records the resource id a drawable was loaded from, so images are
     * compared by id.
     */
    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private int guide() {
        return resId(((ImageView) activity.findViewById(R.id.imagedraw)).getDrawable());
    }

    /**
     * Idles the main looper so pending work has run, then re-reads the layout's single child.
     * Asserting one child ensures a stale or extra panel is never used.
     */
    private DrawView panel() {
        Screens.idle();
        LinearLayout layout = activity.findViewById(R.id.layout);
        assertEquals(1, layout.getChildCount());
        return (DrawView) layout.getChildAt(0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    /** drag along row y, x 20 to 200 */
    private void drag(View view, float y) {
        // Draws a horizontal stroke at x 20, 110 and 200 with events 10 ms apart, recycling each
        // one after dispatch. The tests sample pixels at x 110, the middle point.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {20, 110, 200};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The toasts carry an ImageView as their view, so their image resource id identifies which
     * message was shown.
     */
    private int latestToastImage() {
        return resId(((ImageView) ShadowToast.getLatestToast().getView()).getDrawable());
    }

    @Test
    public void guideDigitFollowsNextPreviousAndStripWithABlankPanel() {
        assertEquals(CommonUtils.mDigitImageId[0], guide());
        assertTrue(SMDigitDrawActivity.isEmpty);

        // Previous at the first digit stays at index 0 and does not wrap.
        click(R.id.btn_previous);
        assertEquals(CommonUtils.mDigitImageId[0], guide());

        // Drawing clears isEmpty, and every change of digit, whether by next, previous or the
        // strip, sets it again.
        drag(panel(), 50);
        assertFalse(SMDigitDrawActivity.isEmpty);
        click(R.id.btn_next);
        assertEquals(CommonUtils.mDigitImageId[1], guide());
        assertTrue(SMDigitDrawActivity.isEmpty);

        drag(panel(), 50);
        click(R.id.btn_previous);
        assertEquals(CommonUtils.mDigitImageId[0], guide());
        assertTrue(SMDigitDrawActivity.isEmpty);

        drag(panel(), 50);
        ((Gallery) activity.findViewById(R.id.gallery_draw)).performItemClick(null, 5, 5);
        Screens.idle();
        assertEquals(CommonUtils.mDigitImageId[5], guide());
        assertTrue(SMDigitDrawActivity.isEmpty);
    }

    @Test
    public void saveNeedsAStrokeAndEraseClears() throws Exception {
        // The write permission is granted first, so the later save with a stroke can reach
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Saving a blank panel shows the noletter toast and writes nothing. The folder may not
        // exist yet, hence the null check.
        click(R.id.btn_save);
        assertEquals(R.drawable.noletter, latestToastImage());
        File[] files = folder.listFiles();
        assertTrue(files == null || files.length == 0);

        drag(panel(), 100);
        assertFalse(SMDigitDrawActivity.isEmpty);
        click(R.id.btn_save);
        files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(files[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The default stroke colour is red, read at (110, 100), which lies on the stroke just
        // drawn.
        assertEquals(Color.RED, saved.getPixel(110, 100));
        assertEquals(R.drawable.savetosd, latestToastImage());

        // Erase sets isEmpty again, so the next save is refused and the folder still holds one
        // file.
        click(R.id.btn_erase);
        assertTrue(SMDigitDrawActivity.isEmpty);
        click(R.id.btn_save);
        assertEquals(R.drawable.noletter, latestToastImage());
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void pickedColourIsKeptAndUsedByTheNextStroke() {
        // A stroke drawn before picking shows that the new colour affects only later strokes.
        drag(panel(), 50);
        click(R.id.btn_color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog);
        assertTrue(dialog.isShowing());
        // Colour swatches carry their colour int as a tag, so the blue one is found by tag.
        dialog.getWindow().getDecorView().findViewWithTag(Color.BLUE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        // Picking stores the colour under "color" in the default preferences and also sets the
        // static selectedColor.
        assertEquals(Color.BLUE, PreferenceManager.getDefaultSharedPreferences(activity).getInt("color", 0));
        assertEquals(Color.BLUE, DrawView.selectedColor);

        DrawView panel = panel();
        drag(panel, 150);
        // Renders the panel into a bitmap: row 50 keeps red, row 150 is blue, and row 100 between
        // them stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(110, 50));
        assertEquals(Color.BLUE, bitmap.getPixel(110, 150));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(110, 100));

        // a new screen starts from the kept colour
        DrawView.selectedColor = Color.RED;
        // Setting the static back to red first means blue can only come from the stored preference
        // when the screen opens.
        Screens.open(SMDigitDrawActivity.class);
        assertEquals(Color.BLUE, DrawView.selectedColor);
    }

    @Test
    public void hideShowSwapsGuideAndButtonImage() {
        // Each click toggles the guide between VISIBLE and INVISIBLE and swaps the button
        // background between the hide and show images.
        View button = activity.findViewById(R.id.btn_imgchange);
        View guide = activity.findViewById(R.id.imagedraw);
        assertEquals(R.drawable.letterhidetext, resId(button.getBackground()));

        click(R.id.btn_imgchange);
        assertEquals(View.INVISIBLE, guide.getVisibility());
        assertEquals(R.drawable.lettershowtext, resId(button.getBackground()));

        click(R.id.btn_imgchange);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(R.drawable.letterhidetext, resId(button.getBackground()));
    }
}
