package app.layout;

/**
 * A place for an edge label at one end of the edge: a fixed offset from the end node's centre, or
 * only the sides of the end's cell that a path may use there. A graph gives the candidates of an
 * edge (a Collection) in the edge maps under {@link #START_KEY} and {@link #END_KEY}.
 */
public class LabelCandidate {
  /**
   * Key of the edge map that gives the candidates at the source end.
   */
  public static final Object START_KEY = "LabelCandidate#START";

  /**
   * Key of the edge map that gives the candidates at the target end.
   */
  public static final Object END_KEY = "LabelCandidate#END";

  private final double offsetX;
  private final double offsetY;
  private final int sides;
  private final boolean fixed;

  private LabelCandidate(double offsetX, double offsetY, int sides, boolean fixed) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.sides = sides;
    this.fixed = fixed;
  }

  /**
   * A candidate at the offset from the end node's centre.
   */
  public static LabelCandidate of(double offsetX, double offsetY, int sides) {
    return new LabelCandidate(offsetX, offsetY, sides, true);
  }

  /**
   * A candidate with no position of its own, only the sides it allows.
   */
  public static LabelCandidate ofSide(int sides) {
    return new LabelCandidate(0, 0, sides, false);
  }

  /**
   * Whether the candidate has a fixed offset and so a position.
   */
  public boolean isEnabled() {
    return fixed;
  }

  public double getOffsetX() {
    return offsetX;
  }

  public double getOffsetY() {
    return offsetY;
  }

  /**
   * The side through which a path may leave the end's cell: 1 its top, 2 its bottom, 4 its right
   * and 8 its left side; any other value allows every side.
   */
  public int getSides() {
    return sides;
  }

  public int getPlacementFlags() {
    return getSides();
  }
}
