/*
 * Receives pairs of BoundedNode regions from a layout visit. When the regions of two different
 * elements overlap, it links each element into the other's adjacency list in the finder and marks
 * an overlap on the finder.
 */
package app.layout.routing;

import app.geom.LayoutVisitor;
import app.graph.ChainList;

import java.awt.geom.Rectangle2D;

class OverlapRecorder implements LayoutVisitor {
  private final Rectangle2D.Double box1;
  private final Rectangle2D.Double box2;
  private final Rectangle2D.Double intersection;
  private final OverlapFinder finder;

  OverlapRecorder(OverlapFinder finder, Rectangle2D.Double box1, Rectangle2D.Double box2, Rectangle2D.Double intersection) {
    this.finder = finder;
    this.box1 = box1;
    this.box2 = box2;
    this.intersection = intersection;
  }

  public void visit(Object o1, Object o2) {
    BoundedNode region1 = (BoundedNode) o1;
    BoundedNode region2 = (BoundedNode) o2;
    // Regions that belong to the same element index never count against each other.
    if (region1.element.index() != region2.element.index()) {
      box1.setFrame(region1.x, region1.y, region1.width, region1.height);
      box2.setFrame(region2.x, region2.y, region2.width, region2.height);
      Rectangle2D.intersect(box1, box2, intersection);
      // The 0.01 tolerance ignores regions that only touch; intersect yields a zero or negative
      // width or height for those.
      if ((intersection.width > 1e-2) && (intersection.height > 1e-2)) {
        ((ChainList) OverlapFinder.adjacency(finder).get(region1.element)).add(region2.element);
        ((ChainList) OverlapFinder.adjacency(finder).get(region2.element)).add(region1.element);
        OverlapFinder.markOverlap(finder);
      }
    }
  }
}
