/*
 * Walks the menu screens. Each menu button opens its screen, and the home button returns with
 * CLEAR_TOP. On four menus, the sound and language buttons store their settings and swap their
 * images. choose and home wrap the click-and-check steps, and Screens.next opens each started
 * screen as the phone would.
 */
package com.sm.haatekhorisonkha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Before
    public void setUp() {
        Screens.decodeSounds();
        // Every test stores the first-time flag as false before opening any screen.
        PreferenceHelper.putFirstTime(RuntimeEnvironment.getApplication(), false);
    }

    /** Clicks a menu button: the loading dialog shows and the screen it opens cancels it. */
    private static Activity choose(Activity menu, int button, Class<? extends Activity> screen) {
        menu.findViewById(button).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Activity opened = Screens.next(menu, screen);
        assertFalse(loading.isShowing());
        return opened;
    }

    /**
     * Home starts SMHomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the menu it was clicked
     * on.
     */
    private static void home(Activity menu) {
        menu.findViewById(R.id.btnHome).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SMHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void eachMenuButtonOpensItsScreenAndHomeGoesBack() {
        // Each choose leaves its menu open, so one menu can open several screens in turn. The
        // arrange button is checked without a loading dialog.
        SMHomeActivity start = Screens.open(SMHomeActivity.class);
        choose(start, R.id.btnDigit, SMMathHomeActivity.class);
        Activity digits = choose(start, R.id.btnLetter, SMDigitHomeActivity.class);
        choose(digits, R.id.btnCount, SMDigitReadActivity.class);
        choose(digits, R.id.btnDraw, SMDigitDrawActivity.class);
        Activity exercises = choose(digits, R.id.btnExercise, SMDigitExerciseActivity.class);
        choose(exercises, R.id.btnPictureSelection, SMDigitPictureSelectionActivity.class);
        choose(exercises, R.id.btnDragDrop, SMDigitMappingActivity.class);
        exercises.findViewById(R.id.btnArrange).performClick();
        Screens.next(exercises, SMOrderDigitActivity.class);
        home(exercises);
        home(digits);
    }

    @Test
    public void soundButtonTogglesTheStoredSettingAndItsImage() {
        // Each menu starts with the sound_plus image. One click stores false and shows
        // sound_block, and a second click stores true, which leaves the setting on for the next
        // menu.
        for (Class<? extends Activity> type : new Class[] {SMHomeActivity.class, SMDigitHomeActivity.class,
                SMMathHomeActivity.class, SMDigitExerciseActivity.class}) {
            Activity menu = Screens.open(type);
            ImageButton sound = menu.findViewById(R.id.btnsound);
            assertEquals(R.drawable.sound_plus, shadowOf(sound.getDrawable()).getCreatedFromResId());
            sound.performClick();
            assertFalse(PreferenceHelper.getBoolean(menu, CommonUtils.CHECK_SOUND));
            assertEquals(R.drawable.sound_block, shadowOf(sound.getDrawable()).getCreatedFromResId());
            sound.performClick();
            assertTrue(PreferenceHelper.getBoolean(menu, CommonUtils.CHECK_SOUND));
        }
    }

    @Test
    public void languageButtonSwitchesToEnglishAndTheScreensFollow() throws InterruptedException {
        for (Class<? extends Activity> type : new Class[] {SMHomeActivity.class, SMDigitHomeActivity.class,
                SMMathHomeActivity.class, SMDigitExerciseActivity.class}) {
            Activity menu = Screens.open(type);
            ImageButton language = menu.findViewById(R.id.banglatoEnglish);
            language.performClick();
            // BTE is read with the opposite default each time, so each check proves a stored
            // value. It is false with the bangla image after one click and true with the english
            // image after two.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("BTE", true));
            assertEquals(R.drawable.bangla, shadowOf(language.getDrawable()).getCreatedFromResId());
            language.performClick();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("BTE", false));
            assertEquals(R.drawable.english, shadowOf(language.getDrawable()).getCreatedFromResId());
        }
        Activity menu = Screens.open(SMDigitExerciseActivity.class);
        // After the loop BTE is true, so this click stores false. The background is then polled
        // for up to 300 rounds of 10 ms sleep and looper idling until it is set.
        menu.findViewById(R.id.banglatoEnglish).performClick();
        for (int i = 0; i < 300 && menu.findViewById(R.id.relative).getBackground() == null; i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        assertNotNull(menu.findViewById(R.id.relative).getBackground());

        // The hear-selection screen opened afterwards shows its help dialog, whose content's first
        // child carries the english instruction image.
        Screens.open(SMDigitHearSelectionActivity.class);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ImageView instruction = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.heartext_english, shadowOf(instruction.getDrawable()).getCreatedFromResId());
    }
}
