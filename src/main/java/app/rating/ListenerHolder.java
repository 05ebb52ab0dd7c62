package app.rating;

import java.lang.ref.WeakReference;

/**
 * Receives {@link RatingListener} instances from {@link AppRater}. Passed listeners are wrapped in
 * a {@link WeakReference} that is not kept.
 */
final class ListenerHolder {

  ListenerHolder() {
    Store store = Store.GOOGLEPLAY;
  }

  /**
   * No reference outlives this call, so the caller alone decides how long the listener lives.
   */
  public void holdListener(final RatingListener listener) {
    new WeakReference<>(listener);
  }

  /**
   * Accepts the tracking flag; the value has no effect.
   *
   * @param enabled true if tracking is enabled else false.
   */
  public void setEnabled(final boolean enabled) {

  }
}
