package app.graph;

/**
 * Cursor over graph elements. {@link #next()} returns the element at the cursor and moves on.
 */
public interface ElementIterator {
  boolean hasNext();

  GraphElement current();

  GraphEdge next();
}
