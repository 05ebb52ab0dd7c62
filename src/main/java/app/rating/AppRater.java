package app.rating;

import android.content.Context;

/**
 * The entry point for app rating module. This class is instantiated using {@link
 * AppRater#getInstance(Context) AppRater.getInstance(context)}. Once instantiated, settings can be
 * chained using builder pattern.
 *
 * <p>Example usage:
 *
 * <pre>
 * AppRater.getInstance(getApplicationContext())
 *     .setLaunchThreshold(2)
 *     .setPromptCount(3)
 *     .setRemindInterval(0)
 *     .setShowDialog(true)
 *     .addListener(myListener);
 * </pre>
 *
 */
public final class AppRater {

  /** Instance of {@link AppRater} */
  private static AppRater instance;
  /** Application context */
  private final Context appContext;
  /** {@link ListenerHolder} that receives {@link RatingListener} instances */
  private final ListenerHolder listenerHolder = new ListenerHolder();

  /**
   * Private constructor to prevent instantiation
   *
   * @param appContext context whose application context is kept
   */
  private AppRater(final Context appContext) {
    // Keeping the application context means the shared instance never holds an activity or other
    // short-lived context, whatever the caller passes in.
    this.appContext = appContext.getApplicationContext();
  }

  /**
   * Returns the shared instance of {@link AppRater}, creating it on first use
   *
   * @param context any context of the application
   * @return shared instance of {@link AppRater}
   */
  public static AppRater getInstance(final Context context) {

    // The first check skips locking once the instance exists. The second check, made under the
    // lock, stops two threads that both saw null from each creating an instance.
    if (AppRater.instance == null) {
      synchronized (AppRater.class) {
        if (AppRater.instance == null) {
          // Only the context passed on the first call is used; contexts passed on later calls are
          // ignored.
          AppRater.instance = new AppRater(context);
        }
      }
    }
    return AppRater.instance;
  }

  /**
   * Counts as a new app launch and stores the incremented launch count.
   */
  public void countLaunch() {
    // Initialization runs before the count is read, so the first increment starts from initialized
    // preferences.
    if (RatingPreferences.shouldInitialize(appContext)) {
      RatingPreferences.initialize(appContext);
    }
    // Increment launch count and save it
    RatingPreferences.setLaunchCount(appContext, RatingPreferences.getLaunchCount(appContext) + 1);
  }

  /**
   * Accepts the show-dialog flag; the value has no effect.
   *
   * @param showDialog flag whether to show prompt dialog
   * @return chained instance of {@link AppRater}
   */
  public AppRater setShowDialog(final boolean showDialog) {
    return this;
  }

  /**
   * Accepts the remind interval; the value has no effect.
   *
   * @param intervalDays the number of days before the dialog re-appears
   * @return chained instance of {@link AppRater}
   */
  public AppRater setRemindInterval(final int intervalDays) {
    return this;
  }

  /**
   * Accepts the launch threshold; the value has no effect.
   *
   * @param threshold minimum number of launches
   * @return chained instance of {@link AppRater}
   */
  public AppRater setLaunchThreshold(final int threshold) {
    return this;
  }

  /**
   * Passes a listener instance to the {@link ListenerHolder}.
   *
   * @param listener client instance of {@link RatingListener}
   * @return chained instance of {@link AppRater}
   */
  public AppRater addListener(final RatingListener listener) {
    // Nothing is returned to signal rejection; every listener, including null, is passed on.
    listenerHolder.holdListener(listener);
    return this;
  }

  /**
   * Accepts the maximum prompt count; the value has no effect.
   *
   * @param promptCount the maximum number of rate dialog prompt count
   * @return chained instance of {@link AppRater}
   */
  public AppRater setPromptCount(final int promptCount) {
    return this;
  }

  /**
   * Passes the tracking flag to the {@link ListenerHolder}.
   *
   * @param enabled flag whether tracking is enabled or disabled.
   * @return chained instance of {@link AppRater}
   */
  public AppRater setTrackingEnabled(final boolean enabled) {
    // The flag is forwarded as given, and the chained instance is returned either way.
    listenerHolder.setEnabled(enabled);
    return this;
  }
}
