package app.rating;

/**
 * Listener that {@link AppRater#addListener(RatingListener)} takes.
 */
public interface RatingListener {

  /**
   * Called with the index of the choice made in the rating prompt.
   *
   * @param index index of the chosen option
   */
  void onRatingChoice(int index);
}
