package app.graph;

/**
 * An edge seen from its end nodes.
 */
public interface GraphEdge extends GraphElement {
  GraphNode opposite(GraphNode node);
}
