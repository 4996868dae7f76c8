/*
 * Orders Rectangle2D.Double objects by y, then by x when y is equal, comparing with
 * Doubles.compare; for example, (x=5, y=2) sorts before (x=0, y=3).
 */
package app.layout.routing;

import app.util.Doubles;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class RectangleYXComparator implements Comparator {
  private final SweepState sweepState;

  RectangleYXComparator(SweepState sweepState) {
    this.sweepState = sweepState;
  }

  public int compare(Object o1, Object o2) {
    Rectangle2D.Double rect1 = (Rectangle2D.Double) o1;
    Rectangle2D.Double rect2 = (Rectangle2D.Double) o2;
    int comp = Doubles.compare(rect1.y, rect2.y);
    if (comp != 0)
      return comp;
    else
      return Doubles.compare(rect1.x, rect2.x);
  }

}
