/*
 * Checks that RectangleYXComparator sorts rectangles by y first and breaks ties by x.
 */
package app.layout.routing;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RectangleYXComparatorTest {
  @Test
  public void ordersByYThenByX() {
    Rectangle2D.Double a = new Rectangle2D.Double(5, 1, 1, 1);
    Rectangle2D.Double b = new Rectangle2D.Double(0, 2, 1, 1);
    Rectangle2D.Double c = new Rectangle2D.Double(3, 1, 1, 1);
    List sorted = new ArrayList(Arrays.asList(a, b, c));
    RectangleYXComparator comparator = new RectangleYXComparator(new SweepState());
    sorted.sort(comparator);
    assertEquals(Arrays.asList(c, a, b), sorted);
    // Only the corner is compared: a rectangle with the same x and y but a different size counts
    // as equal and gives 0.
    assertEquals(0, comparator.compare(a, new Rectangle2D.Double(5, 1, 9, 9)));
  }
}
