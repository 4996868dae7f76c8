/*
 * Builds a layout graph of four nodes in which a and b are children of a group node, runs it
 * through the routing stages, and prints each edge's ends and path. The group flag and the parent
 * links are given to the stages as data providers keyed by node. Two edges get hand-made paths
 * before routing, and only inside and into are put in the router's map. Output order follows the
 * graph's edge iterator.
 */
package example;

import app.geom.Point;
import app.graph.ChainList;
import app.graph.ChainNode;
import app.graph.Edge;
import app.graph.ElementIterator;
import app.graph.GraphElement;
import app.graph.GraphMap;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.labels.LabelKeys;
import app.layout.routing.CollinearBendHider;
import app.layout.routing.EdgeRoutingStage;
import app.layout.routing.GroupNodeRouterStage;

/**
 * Routes a small graph with one group node and prints each edge's ends and path.
 */
public class GroupRoutingExample {
  public static void main(String[] args) {
    LayoutGraph graph = new LayoutGraph();
    Node group = graph.createNode();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node outside = graph.createNode();
    graph.setLocation(group, 0, 0);
    graph.setNodeSize(group, 100, 100);
    graph.setLocation(a, 20, 20);
    graph.setNodeSize(a, 20, 20);
    graph.setLocation(b, 60, 60);
    graph.setNodeSize(b, 20, 20);
    graph.setLocation(outside, 200, 40);
    graph.setNodeSize(outside, 20, 20);

    // Only the group node is flagged; a and b are tied to it through the separate parent map.
    GraphMap groupNodes = graph.createNodeMap();
    groupNodes.put(group, Boolean.TRUE);
    graph.addDataProvider(LabelKeys.groupNodeKey, groupNodes);
    GraphMap parents = graph.createNodeMap();
    parents.put(a, group);
    parents.put(b, group);
    graph.addDataProvider(LabelKeys.parentKey, parents);

    Edge inside = graph.createEdge(a, b);
    Edge into = graph.createEdge(outside, group);
    Edge across = graph.createEdge(a, outside);
    // Point (120, 130) lies on the straight run from (30, 130) to (210, 130), so this path of
    // across holds one collinear bend.
    ChainList path = new ChainList();
    path.add(new Point(30, 30));
    path.add(new Point(30, 130));
    path.add(new Point(120, 130));
    path.add(new Point(210, 130));
    path.add(new Point(210, 50));
    graph.setPath(across, path);
    // Path of outside -> group, with turns at (210, 150) and (50, 150).
    ChainList bent = new ChainList();
    bent.add(new Point(210, 50));
    bent.add(new Point(210, 150));
    bent.add(new Point(50, 150));
    bent.add(new Point(50, 50));
    graph.setPath(into, bent);

    // The router replaces the paths of the edges its map selects, so outside -> group loses its
    // bends; the edge with the collinear bend keeps its path.
    EdgeRoutingStage router = new EdgeRoutingStage(10);
    router.setSide((byte) 2);
    // Made by createNodeMap but keyed by edges. It is registered under the key the router reports
    // from nextKey.
    GraphMap routed = graph.createNodeMap();
    routed.put(inside, Boolean.TRUE);
    routed.put(into, Boolean.TRUE);
    graph.addDataProvider(router.nextKey(), routed);

    // Looked up by node index, so the order must match the order in which the four nodes were
    // created.
    String[] names = {"group", "a", "b", "outside"};
    // The stages are nested, with the router innermost, and doLayout is called only on the
    // outermost.
    new CollinearBendHider(new GroupNodeRouterStage(router)).doLayout(graph);

    // The loop advances in its update clause and reads through current(), so each edge is visited
    // once.
    for (ElementIterator it = graph.edgeIterator(); it.hasNext(); it.next()) {
      GraphElement edge = it.current();
      StringBuilder line = new StringBuilder();
      line.append(names[edge.source().index()]).append(" -> ").append(names[edge.target().index()]).append(':');
      // Follows the chain cells from the first until next() gives null; each cell value is a
      // Point.
      for (ChainNode cell = graph.pathOf(edge).firstNode(); cell != null; cell = cell.next()) {
        Point point = (Point) cell.value();
        line.append(" (").append(point.x).append(", ").append(point.y).append(')');
      }
      System.out.println(line);
    }
  }
}
