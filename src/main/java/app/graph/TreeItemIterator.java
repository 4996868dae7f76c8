package app.graph;

/**
 * Cursor over nodes. {@link #next()} returns the node at the cursor and moves on.
 */
public interface TreeItemIterator {
  boolean hasNext();

  Node current();

  GraphNode next();
}
