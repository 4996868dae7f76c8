package app.graph;

/**
 * A node seen from its edges.
 */
public interface GraphNode {
  ElementIterator outEdges();

  /**
   * The number of outgoing edges.
   */
  int weight();
}
