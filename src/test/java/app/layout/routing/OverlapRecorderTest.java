/*
 * Checks that OverlapRecorder links two boxed nodes in the finder's adjacency only when their
 * rectangles really overlap and the boxes belong to different nodes.
 */
package app.layout.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.graph.ChainList;
import app.graph.Node;
import app.layout.LayoutGraph;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import org.junit.Test;

public class OverlapRecorderTest {
  @Test
  public void linksOverlappingRegionsOfDifferentElementsOnly() {
    LayoutGraph graph = new LayoutGraph();
    Node n1 = graph.createNode();
    Node n2 = graph.createNode();
    OverlapFinder finder = new OverlapFinder(Arrays.asList(n1, n2));
    OverlapRecorder recorder = new OverlapRecorder(finder, new Rectangle2D.Double(),
        new Rectangle2D.Double(), new Rectangle2D.Double());
    BoundedNode r1 = new BoundedNode(n1, 0, 0, 10, 10);

    // Sharing only the edge x = 10 is not an overlap. The next box overlaps by just 0.005 in y and
    // is also ignored.
    recorder.visit(r1, new BoundedNode(n2, 10, 0, 10, 10));
    recorder.visit(r1, new BoundedNode(n2, 0, 9.995, 10, 10));
    // Boxes of the same node are never linked, however much they overlap.
    recorder.visit(r1, new BoundedNode(n1, 5, 5, 10, 10));
    assertFalse(finder.overlapFound);
    assertEquals(0, ((ChainList) OverlapFinder.adjacency(finder).get(n1)).size());

    // A real overlap sets overlapFound and adds each node to the other's list.
    recorder.visit(r1, new BoundedNode(n2, 5, 5, 10, 10));
    assertTrue(finder.overlapFound);
    assertEquals(n2, ((ChainList) OverlapFinder.adjacency(finder).get(n1)).first());
    assertEquals(n1, ((ChainList) OverlapFinder.adjacency(finder).get(n2)).first());
  }
}
