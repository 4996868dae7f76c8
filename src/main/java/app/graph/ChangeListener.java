package app.graph;

/**
 * A node of a graph, seen from the graph that owns it.
 */
public interface ChangeListener {
  Object getOwner();
}
