package app.util;

/**
 * Comparison of numbers; the same as {@link Doubles}.
 */
public class Comparisons extends Doubles {
  private Comparisons() {
  }
}
