package app.geom;

/**
 * Geometric tests on points.
 */
public final class Geometry {
  private static final double EPSILON = 1e-6;

  private Geometry() {
  }

  /**
   * Whether mid lies on the segment from a to b.
   */
  public static boolean collinear(Point a, Point b, Point mid) {
    double dx = b.x - a.x;
    double dy = b.y - a.y;
    double mx = mid.x - a.x;
    double my = mid.y - a.y;
    double cross = dx * my - dy * mx;
    return Math.abs(cross) <= EPSILON * Math.max(1, a.distance(b))
        && dx * mx + dy * my >= 0
        && (mid.x - b.x) * dx + (mid.y - b.y) * dy <= 0;
  }
}
