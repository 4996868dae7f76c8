package app.graph;

/**
 * A view of a graph: its nodes and which edges it holds.
 */
public interface GraphContext {
  TreeItemIterator nodes();

  /**
   * Inserts the edge again; its end nodes must be in the graph.
   */
  void add(GraphElement edge);

  boolean contains(GraphElement edge);

  /**
   * Takes the edge out; {@link #add} can put it back.
   */
  void remove(GraphElement edge);
}
