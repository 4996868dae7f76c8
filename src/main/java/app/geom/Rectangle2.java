package app.geom;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An axis-parallel box given by its upper-left corner and size.
 */
public class Rectangle2 extends Rectangle2D.Double {
  public Rectangle2(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  /**
   * Whether the point lies in the box; the same as {@link #contains(Point2D)}.
   */
  public boolean overlaps(Point2D point) {
    return contains(point);
  }
}
