package app.util;

/**
 * Comparison of doubles.
 */
public class Doubles {
  protected Doubles() {
  }

  /**
   * Ascending three-way comparison.
   */
  public static int compare(double first, double second) {
    return Double.compare(first, second);
  }
}
