package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the rating module's values in the app's {@link SharedPreferences}.
 */
final class RatingPreferences {

  private static final String PREFS_NAME = "app_rating";
  private static final String KEY_LAUNCH_COUNT = "launch_count";

  private RatingPreferences() {
  }

  /**
   * Every read and write opens the same private file, so all values of the rating module sit
   * together under PREFS_NAME.
   */
  private static SharedPreferences getPreferences(final Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * @param context application context
   * @return true if the values were never stored
   */
  static boolean shouldInitialize(final Context context) {
    // The launch count key also marks setup as done: initialize() writes it, so once it is present
    // this returns false.
    return !getPreferences(context).contains(KEY_LAUNCH_COUNT);
  }

  /**
   * Stores a launch count of zero.
   *
   * @param context application context
   */
  static void initialize(final Context context) {
    setLaunchCount(context, 0);
  }

  static int getLaunchCount(final Context context) {
    return getPreferences(context).getInt(KEY_LAUNCH_COUNT, 0);
  }

  static void setLaunchCount(final Context context, final int launchCount) {
    // apply() writes to disk in the background, but a getLaunchCount() right after it already sees
    // the new value.
    getPreferences(context).edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
  }
}
