/*
 * Drives the digit-to-picture matching panel with real touch events. panelIn waits for the panel
 * that the activity adds in the background. picRowOf uses the panel's pics and digits arrays to
 * find a picture row that does or does not belong to a digit. drag sends one down, move and up
 * gesture between two hit rectangles. The tests then read the panel's joined array, where -1 marks
 * an unjoined digit, along with its player and its dragFrom state.
 */
package com.mapping.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.activity.SMDigitMappingActivity;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MappingPanelTest {

    @Before
    public void setUp() {
        Screens.decodeSounds();
    }

    /**
     * Polls for up to 200 rounds, each running the main looper and sleeping 10 ms, until the
     * layout holds a child with a nonzero width. At that point the layout must hold exactly one
     * child of nonzero size.
     */
    private static MappingPanel panelIn(Activity activity) throws InterruptedException {
        LinearLayout layout = activity.findViewById(R.id.layoutmapping);
        // the activity adds the panel from an AsyncTask through runOnUiThread
        for (int i = 0; i < 200 && (layout.getChildCount() == 0 || layout.getChildAt(0).getWidth() == 0); i++) {
            Screens.idle();
            Thread.sleep(10);
        }
        assertEquals(1, layout.getChildCount());
        MappingPanel panel = (MappingPanel) layout.getChildAt(0);
        assertTrue(panel.getWidth() > 0 && panel.getHeight() > 0);
        return panel;
    }

    /**
     * All three events share one down time, with the move at the midpoint and the events 10 ms
     * apart, so the panel sees one continuous gesture from the centre of from to the centre of to.
     */
    private static void drag(MappingPanel panel, RectF from, RectF to) {
        long t = SystemClock.uptimeMillis();
        float midX = (from.centerX() + to.centerX()) / 2, midY = (from.centerY() + to.centerY()) / 2;
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, midX, midY, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to.centerX(), to.centerY(), 0));
    }

    /**
     * Returns the first picture row j whose picture is (matching) or is not (!matching) the same
     * object as the digit's entry. For example, if digit 0 sits only at pics[2], matching gives 2
     * and !matching gives 0.
     */
    private static int picRowOf(MappingPanel panel, int digitRow, boolean matching) {
        for (int j = 0; j < MappingPanel.PAIRS; j++) {
            if ((panel.pics[j] == panel.digits[digitRow]) == matching) {
                return j;
            }
        }
        throw new AssertionError("no picture row");
    }

    private static void joinAll(MappingPanel panel) {
        for (int i = 0; i < MappingPanel.PAIRS; i++) {
            drag(panel, panel.digitRects[i], panel.picRects[picRowOf(panel, i, true)]);
        }
    }

    /**
     * The help dialog shows on the first opening. After reset clears the latest dialog, a null
     * result proves that the second opening showed none.
     */
    @Test
    public void dialogOnFirstOpeningOnly() throws Exception {
        Activity first = Robolectric.buildActivity(SMDigitMappingActivity.class).setup().get();
        panelIn(first);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        Screens.idle();

        ShadowDialog.reset();
        Activity second = Robolectric.buildActivity(SMDigitMappingActivity.class).setup().get();
        panelIn(second);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rightDragLeavesLineWrongOneNone() throws Exception {
        MappingPanel panel = panelIn(Robolectric.buildActivity(SMDigitMappingActivity.class).setup().get());

        // A drag to a picture that is not the digit's must leave the digit unjoined at -1.
        drag(panel, panel.digitRects[0], panel.picRects[picRowOf(panel, 0, false)]);
        assertEquals(-1, panel.joined[0]);

        int right = picRowOf(panel, 0, true);
        drag(panel, panel.digitRects[0], panel.picRects[right]);
        assertEquals(right, panel.joined[0]);

        // a joined digit takes no second line
        drag(panel, panel.digitRects[0], panel.picRects[picRowOf(panel, 0, false)]);
        assertEquals(right, panel.joined[0]);
        assertEquals(-1, panel.joined[1]);
    }

    @Test
    public void allJoinedClapsOnlyWithSoundOn() throws Exception {
        MappingPanel panel = panelIn(Robolectric.buildActivity(SMDigitMappingActivity.class).setup().get());
        joinAll(panel);
        assertNotNull(panel.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(panel.player).getState());

        // The sound setting is stored in preferences, so the next activity built reads it as off.
        // Its panel must still join every digit but must create no player.
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), CommonUtils.CHECK_SOUND, false);
        MappingPanel quiet = panelIn(Robolectric.buildActivity(SMDigitMappingActivity.class).setup().get());
        joinAll(quiet);
        for (int j : quiet.joined) {
            assertTrue(j >= 0);
        }
        assertNull(quiet.player);
    }

    @Test
    public void refreshGivesNewRoundWithNoLines() throws Exception {
        Activity activity = Robolectric.buildActivity(SMDigitMappingActivity.class).setup().get();
        MappingPanel old = panelIn(activity);
        joinAll(old);

        // Refresh replaces the panel in the same layout, so panelIn finds a new instance with
        // every digit unjoined and no drag in progress.
        activity.findViewById(R.id.refreshbtn).performClick();
        MappingPanel fresh = panelIn(activity);
        assertNotSame(old, fresh);
        for (int j : fresh.joined) {
            assertEquals(-1, j);
        }
        assertFalse(fresh.dragFrom >= 0);
    }
}
