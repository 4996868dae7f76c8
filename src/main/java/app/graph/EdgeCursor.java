package app.graph;

/**
 * Cursor over edges.
 */
public interface EdgeCursor extends ElementIterator {
  boolean ok();

  Edge edge();

  Edge next();
}
