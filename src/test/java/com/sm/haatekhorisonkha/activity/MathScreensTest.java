/*
 * Checks the math screens on a fixed 640 by 360 dp screen: the math home's buttons and keys, and
 * the addition, subtraction and exercise questions. Choreographer is paused so the looper clock
 * moves only through idleFor, which lets taps be timed against the 300 ms sounds set by
 * Screens.decodeSounds. Numbers are read back from images: operand finds a digit from its image,
 * answer finds the tagged right or wrong choice, and question waits for a new question to be
 * dealt.
 */
package com.sm.haatekhorisonkha.activity;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi") // the start's screen
public class MathScreensTest {
    /**
     * The four answer views. Once a question is dealt, each carries a tag of 1 for right or 0 for
     * wrong.
     */
    private static final int[] ANS = {R.id.first_ans, R.id.second_ans, R.id.third_ans, R.id.fourth_ans};

    @Before
    public void setUp() {
        Screens.decodeSounds();
        ShadowChoreographer.setPaused(true); // else each vsync moves the clock 15 ms
    }

    /**
     * Returns the resource id that an ImageView's drawable was created from, or 0 when the view
     * has no drawable.
     */
    private static int res(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /**
     * Counts down from 9 to 0 until the view's image matches the first-operand image at that
     * index. If nothing matches, value ends at -1 and the assertion fails.
     */
    private static int operand(Activity a, int id) {
        int value = 10;
        while (--value >= 0 && CommonUtils.mMathAdditionAllId_first[value] != res(a.findViewById(id))) ;
        assertTrue(value >= 0);
        return value;
    }

    /** An answer tagged 1 (right) or 0; exactly one is right. */
    private static View answer(Activity a, int tag) {
        // Sums all four tags to require exactly one right answer. Returns the view whose tag
        // equals tag, or the last such view if several match.
        View found = null;
        int rights = 0;
        for (int id : ANS) {
            View v = a.findViewById(id);
            rights += (Integer) v.getTag();
            if (v.getTag().equals(tag)) found = v;
        }
        assertEquals(1, rights);
        return found;
    }

    /** Waits for a question whose right answer's image is not old. */
    private static View question(Activity a, int old) throws InterruptedException {
        // A question counts as dealt once the fourth answer has a tag. With old at 0, any right
        // answer that has a resource image is accepted. Gives up after 200 rounds of 10 ms on the
        // clock plus 10 ms of real sleep.
        for (int i = 0; i < 200; i++) {
            Screens.idleFor(10); // frames: 15 ms apart
            if (a.findViewById(ANS[3]).getTag() != null && res(answer(a, 1)) != old) return answer(a, 1);
            Thread.sleep(10);
        }
        throw new AssertionError("no new question");
    }

    /**
     * Counts the children of the answer's FrameLayout: 1 for a plain answer and 2 once the tick is
     * added.
     */
    private static int kids(View v) {
        return ((FrameLayout) v.getParent()).getChildCount();
    }

    private static void assertTick(View v) {
        assertEquals(2, kids(v));
        View tick = ((FrameLayout) v.getParent()).getChildAt(1);
        assertEquals(R.drawable.right, res(tick));
        Screens.idleFor(20); // a frame lays the tick out
        assertTrue("tick seen, " + tick.getHeight() + " px", tick.getHeight() >= 30);
    }

    /**
     * The right answer's image must be the sum's. For example, 3 and 4 must show
     * mMathAdditionAllId_ans[7], and the left and right lists must hold 3 and 4 items.
     */
    private static void checkAddition(Activity a, View right) {
        int x = operand(a, R.id.first_random), y = operand(a, R.id.second_random);
        assertEquals(CommonUtils.mMathAdditionAllId_ans[x + y], res(right));
        Screens.idleFor(20);
        assertEquals(x, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(y, ((RecyclerView) a.findViewById(R.id.recyclerView_right)).getAdapter().getItemCount());
    }

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /**
     * Frames 1 to x show and the rest are gone, and among the shown frames those above x - y are
     * crossed. For example, 5 - 2 shows frames 1 to 5 and crosses 4 and 5.
     */
    private static void checkMinus(Activity a, View right) {
        int x = operand(a, R.id.first_random), y = operand(a, R.id.second_random);
        assertEquals(CommonUtils.mMathAdditionAllId_ans[x - y], res(right));
        for (int i = 1; i <= 9; i++) {
            assertEquals(i <= x ? View.VISIBLE : View.GONE, view(a, "frame" + i).getVisibility());
            if (i <= x) assertEquals(x + "-" + y + " #" + i, i > x - y ? View.VISIBLE : View.GONE,
                    view(a, "cross" + i).getVisibility());
        }
    }

    /** Right tap: tick, greeting; next sum when it ends; taps count again. */
    private static View rightTapNextAfterSound(Activity a, View right) throws InterruptedException {
        // The sound lasts 300 ms, so a tap at 150 ms adds no tick, no sound and no new question.
        // At 150 + 250 = 400 ms the sound has ended, and a tap on the next question counts again.
        int old = res(right);
        right.performClick();
        assertTick(right);
        assertEquals(1, Screens.played.size());
        assertTrue(Arrays.asList(Screens.sound(R.raw.oshadharon), Screens.sound(R.raw.chomotkar),
                Screens.sound(R.raw.darun), Screens.sound(R.raw.shabbash)).contains(Screens.played.get(0)));
        Screens.idleFor(150); // mid-sound: tap ignored
        right.performClick();
        assertEquals(2, kids(right));
        assertEquals(1, Screens.played.size());
        assertEquals(old, res(answer(a, 1)));
        Screens.idleFor(250);
        View next = question(a, old);
        next.performClick();
        assertEquals(2, Screens.played.size());
        return next;
    }

    /**
     * Each button shows a loading dialog that the opened screen dismisses. Home starts
     * SMHomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the menu.
     */
    @Test
    public void mathHomeOpensItsScreensAndHomeButtonGoesHome() {
        SMMathHomeActivity home = Screens.open(SMMathHomeActivity.class);
        int[] buttons = {R.id.btnCount, R.id.btnDraw, R.id.btnExercise};
        Class[] screens = {SMMathAdditionActivity.class, SMMathMinusActivity.class, SMMathExerciseActivity.class};
        for (int i = 0; i < 3; i++) {
            home.findViewById(buttons[i]).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Screens.next(home, screens[i]);
            assertFalse("loading dialog", ShadowDialog.getLatestDialog().isShowing());
        }
        home.findViewById(R.id.btnHome).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SMHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }

    /**
     * Calls onKeyDown directly and returns whether the activity handled the key.
     */
    private static boolean key(Activity a, int code) {
        return a.onKeyDown(code, new KeyEvent(ACTION_DOWN, code));
    }

    @Test
    public void volumeKeysStepMusicVolumeAndBackFinishes() {
        SMMathHomeActivity home = Screens.open(SMMathHomeActivity.class);
        AudioManager audio = home.getSystemService(AudioManager.class);
        int music = AudioManager.STREAM_MUSIC;
        // Music volume starts at 5: one up gives 6, two downs give 4, and every key is handled.
        audio.setStreamVolume(music, 5, 0);
        assertTrue(key(home, KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(music));
        assertTrue(key(home, KEYCODE_VOLUME_DOWN) && key(home, KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(music));
        assertFalse(home.isFinishing());
        assertTrue(key(home, KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void additionAnswerHintsWrongShakeRightTickNextAfterSound() throws Exception {
        SMMathAdditionActivity a = Screens.open(SMMathAdditionActivity.class);
        View right = question(a, 0);
        checkAddition(a, right);
        // A wrong tap animates but adds no tick, plays nothing and keeps the same right answer
        // with the same image.
        View wrong = answer(a, 0);
        int image = res(right);
        wrong.performClick();
        assertNotNull(wrong.getAnimation());
        assertEquals(1, kids(wrong));
        assertEquals(0, Screens.played.size());
        assertSame(right, answer(a, 1));
        assertEquals(image, res(right));
        checkAddition(a, rightTapNextAfterSound(a, right));
    }

    @Test
    public void subtractionAnswerCrossedHintsNextAfterSound() throws Exception {
        SMMathMinusActivity a = Screens.open(SMMathMinusActivity.class);
        View right = question(a, 0);
        checkMinus(a, right);
        checkMinus(a, rightTapNextAfterSound(a, right));
    }

    /**
     * The right image index is first + second - third. For example, 4, 3 and 2 give
     * mMathAdditionAllId_ans[5].
     */
    private static int exerciseAnswer(Activity a) {
        return CommonUtils.mMathAdditionAllId_ans[operand(a, R.id.first_random)
                + operand(a, R.id.second_random) - operand(a, R.id.third_random)];
    }

    @Test
    public void exerciseAnswerIsAPlusBMinusCNextAfterOneSecond() throws Exception {
        SMMathExerciseActivity a = Screens.open(SMMathExerciseActivity.class);
        View right = question(a, 0);
        int old = res(right);
        assertEquals(exerciseAnswer(a), old);
        right.performClick();
        assertTick(right);
        // The tick is still there at 700 ms and the question is unchanged. By 1100 ms the tick is
        // gone and a new question follows.
        Screens.idleFor(700);
        assertTick(right);
        assertEquals(old, res(answer(a, 1)));
        Screens.idleFor(400);
        assertEquals(1, kids(right));
        int next = res(question(a, old));
        assertEquals(exerciseAnswer(a), next);
    }

    @Test
    public void exerciseNoInternetDialogNoButtonReturnsToMathHome() {
        SMMathExerciseActivity a = Screens.open(SMMathExerciseActivity.class);
        // The dialog's no button closes it, starts the math home with FLAG_ACTIVITY_CLEAR_TOP and
        // finishes the exercise screen.
        a.callback();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnno).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        Activity home = Screens.next(a, SMMathHomeActivity.class);
        assertTrue((home.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }
}
