/*
 * Stand-in for the edge router, which is not part of this library's sources: it routes every edge
 * that its scope selects straight from the centre of its source node to the centre of its target.
 */
package app.layout.routing;

import app.geom.Point;
import app.graph.ChainList;
import app.graph.ElementIterator;
import app.graph.ElementMap;
import app.graph.GraphElement;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;

/**
 * Routes the edges that its scope selects. The scope ({@link #side()}) is 0 for all edges, 1 for
 * the edges at a node that the map under {@link #lastKey()} marks, and 2 for the edges that the
 * map under {@link #nextKey()} marks.
 */
public class EdgeRoutingStage extends LayoutStage {
  private static final Object SELECTED_EDGES_KEY = "EdgeRoutingStage#SELECTED_EDGES";
  private static final Object SELECTED_NODES_KEY = "EdgeRoutingStage#SELECTED_NODES";

  private final double spacing;
  private byte side;

  /**
   * Creates a router that keeps the given minimal distance between nodes and edges.
   */
  public EdgeRoutingStage(double spacing) {
    this.spacing = spacing;
  }

  /**
   * Key of the edge map that selects the edges to route in scope 2.
   */
  public Object nextKey() {
    return SELECTED_EDGES_KEY;
  }

  /**
   * Key of the node map that selects the nodes whose edges are routed in scope 1.
   */
  public Object lastKey() {
    return SELECTED_NODES_KEY;
  }

  public byte side() {
    return side;
  }

  public void setSide(byte side) {
    this.side = side;
  }

  public double spacing() {
    return spacing;
  }

  /**
   * Side length of the small nodes that stand in for group borders.
   */
  public double defaultSize() {
    return 2;
  }

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  public void doLayout(LayoutGraph graph) {
    ElementMap edges = graph.mapOf(nextKey());
    ElementMap nodes = graph.mapOf(lastKey());
    for (ElementIterator it = graph.edgeIterator(); it.hasNext(); it.next()) {
      GraphElement edge = it.current();
      if (edge.source() != edge.target() && selects(side, edges, nodes, edge)) {
        ChainList path = new ChainList();
        path.add(graph.getNodePosition(edge.source()));
        path.add(graph.getNodePosition(edge.target()));
        graph.setPath(edge, path);
      }
    }
  }

  /**
   * Whether the scope selects the edge, given the maps under the two keys (null selects nothing).
   */
  static boolean selects(byte side, ElementMap edges, ElementMap nodes, GraphElement edge) {
    switch (side) {
      case 1:
        return nodes != null && (nodes.getBool(edge.source()) || nodes.getBool(edge.target()));
      case 2:
        return edges != null && edges.getBool(edge);
      default:
        return true;
    }
  }
}
