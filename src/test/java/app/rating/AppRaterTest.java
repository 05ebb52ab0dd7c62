/*
 * Opens the home activity twice in one application and expects the rating preferences to hold a
 * launch count of two. The static AppRater instance is cleared first so that it binds to this
 * test's application, and every sound is given a 300 ms length.
 */
package app.rating;

import static org.junit.Assert.assertEquals;

import com.sm.haatekhorisonkha.Screens;
import com.sm.haatekhorisonkha.activity.SMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void eachHomeStartCountsOneLaunch() {
        // a new process: AppRater keeps this test's application
        ReflectionHelpers.setStaticField(AppRater.class, "instance", null);
        Screens.decodeSounds();
        Screens.open(SMHomeActivity.class);
        Screens.open(SMHomeActivity.class);
        assertEquals(2, RatingPreferences.getLaunchCount(RuntimeEnvironment.getApplication()));
    }
}
