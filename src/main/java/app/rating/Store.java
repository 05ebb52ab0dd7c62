package app.rating;

/**
 * Enum for supported app stores
 *
 */
public enum Store {
  /**
   * Declaration order fixes ordinal(); inserting or reordering constants changes any ordinals
   * already stored or compared.
   */
  GOOGLEPLAY,
  AMAZON
}
