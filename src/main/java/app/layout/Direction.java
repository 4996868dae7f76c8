package app.layout;

/**
 * A direction of travel; y grows downward, so SOUTH runs toward larger y.
 */
public enum Direction {
  NORTH, EAST, SOUTH, WEST;

  /**
   * Whether the direction runs along the x axis.
   */
  public boolean isHorizontal() {
    return this == EAST || this == WEST;
  }
}
