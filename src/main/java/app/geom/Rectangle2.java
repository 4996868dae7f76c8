package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * An axis-parallel box given by its upper-left corner and size.
 */
public class Rectangle2 extends Rectangle2D.Double {
  public Rectangle2(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
