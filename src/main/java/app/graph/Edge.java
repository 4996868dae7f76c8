/*
 * Holds an edge's graph and end nodes, which Graph rewrites directly when it reconnects or adopts
 * the edge.
 */
package app.graph;

/**
 * An edge of a {@link Graph}.
 */
public class Edge implements GraphEdge {
  Graph graph;
  Node source;
  Node target;

  Edge(Graph graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public ChangeListener getSourceNode() {
    return source;
  }

  public ChangeListener getTargetNode() {
    return target;
  }

  public Graph getGraph() {
    return graph;
  }

  /**
   * Any node but the source, even one off the edge, yields the source.
   */
  public GraphNode opposite(GraphNode node) {
    return node == source ? target : source;
  }
}
