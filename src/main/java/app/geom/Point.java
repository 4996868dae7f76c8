package app.geom;

import java.awt.geom.Point2D;

/**
 * A point of the plane, equal to any point at the same coordinates.
 */
public class Point extends Point2D.Double {
  public Point(double x, double y) {
    super(x, y);
  }
}
