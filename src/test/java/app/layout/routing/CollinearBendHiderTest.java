/*
 * Checks that CollinearBendHider takes interior bends off straight runs before its child stage
 * sees an edge, then puts them back on the segments the child returns. The Stretch child records
 * each path it is handed and doubles every x coordinate, so a restored bend can be checked against
 * the moved segment. The path and points helpers are imported by other tests in this package.
 */
package app.layout.routing;

import static org.junit.Assert.assertEquals;

import app.geom.Point;
import app.graph.ChainList;
import app.graph.ChainNode;
import app.graph.Edge;
import app.graph.ElementIterator;
import app.graph.GraphMap;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.StageParent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CollinearBendHiderTest {
  /**
   * Coordinates are read as x,y pairs, so an argument of odd length fails when it reaches the
   * missing y.
   */
  static ChainList path(double... xy) {
    ChainList path = new ChainList();
    for (int i = 0; i < xy.length; i += 2) {
      path.add(new Point(xy[i], xy[i + 1]));
    }
    return path;
  }

  /**
   * Copies the cell values in chain order into a List, so assertions compare paths element by
   * element.
   */
  static List points(ChainList path) {
    List points = new ArrayList();
    for (ChainNode cell = path.firstNode(); cell != null; cell = cell.next()) {
      points.add(cell.value());
    }
    return points;
  }

  /** A child that records the paths it sees and stretches every edge's x coordinates by 2. */
  static class Stretch implements StageParent {
    final List seen = new ArrayList();

    public boolean canLayout(LayoutGraph graph) {
      return true;
    }

    public void doLayout(LayoutGraph graph) {
      for (ElementIterator it = graph.edgeIterator(); it.hasNext(); it.next()) {
        ChainList stretched = new ChainList();
        List points = points(graph.pathOf(it.current()));
        seen.add(points);
        for (Object p : points) {
          stretched.add(new Point(((Point) p).x * 2, ((Point) p).y));
        }
        graph.setPath(it.current(), stretched);
      }
    }
  }

  @Test
  public void hidesCollinearBendsAndPutsThemBackOnTheMovedSegment() {
    LayoutGraph graph = new LayoutGraph();
    Node s = graph.createNode();
    Node t = graph.createNode();
    Edge edge = graph.createEdge(s, t);
    // (5,0) lies on the run from (0,0) to (10,0), so the child should see only three points. After
    // the x doubling that run spans (0,0) to (20,0), and the hidden bend returns halfway along it
    // at (10,0).
    graph.setPath(edge, path(0, 0, 5, 0, 10, 0, 10, 10));
    Stretch child = new Stretch();

    new CollinearBendHider(child).doLayout(graph);

    assertEquals(points(path(0, 0, 10, 0, 10, 10)), child.seen.get(0));
    assertEquals(points(path(0, 0, 10, 0, 20, 0, 20, 10)), points(graph.pathOf(edge)));
  }

  @Test
  public void leavesTwoPointAndUnselectedEdgesAsTheyAre() {
    LayoutGraph graph = new LayoutGraph();
    Node s = graph.createNode();
    Node t = graph.createNode();
    Edge straight = graph.createEdge(s, t);
    graph.setPath(straight, path(0, 0, 10, 0));
    Edge unselected = graph.createEdge(t, s);
    // Only straight is marked in the selection map, so the collinear bend (0,5) on this edge
    // stays. straight has no interior bend to remove.
    graph.setPath(unselected, path(0, 0, 0, 5, 0, 10));
    GraphMap selected = graph.createNodeMap();
    selected.put(straight, Boolean.TRUE);
    graph.addDataProvider(CollinearBendHider.selectedEdgesKey, selected);
    Stretch child = new Stretch();

    new CollinearBendHider(child).doLayout(graph);

    assertEquals(points(path(0, 0, 10, 0)), child.seen.get(0));
    assertEquals(points(path(0, 0, 0, 5, 0, 10)), child.seen.get(1));
  }

  @Test
  public void restoresSeveralHiddenRunsOfOnePathInOrder() {
    LayoutGraph graph = new LayoutGraph();
    Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
    // There are two separate runs: (2,0) on the first horizontal and (4,3) on the vertical. Each
    // comes back halfway along its stretched segment, at (4,0) and (8,3).
    graph.setPath(edge, path(0, 0, 2, 0, 4, 0, 4, 3, 4, 6, 8, 6));
    Stretch child = new Stretch();

    new CollinearBendHider(child).doLayout(graph);

    assertEquals(points(path(0, 0, 4, 0, 4, 6, 8, 6)), child.seen.get(0));
    assertEquals(points(path(0, 0, 4, 0, 8, 0, 8, 3, 8, 6, 16, 6)), points(graph.pathOf(edge)));
  }
}
