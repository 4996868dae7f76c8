package app.graph;

/**
 * A node seen from its edges.
 */
public interface GraphNode {
  ElementIterator outEdges();

  /**
   * Outgoing edges, then incoming ones.
   */
  ElementIterator edges();

  /**
   * The number of edges at the node, outgoing and incoming.
   */
  int weight();
}
