/*
 * Gives edge cursors over a snapshot of the list's values.
 */
package app.graph;

/**
 * List of edges.
 */
public class EdgeList extends ElementList {
  public EdgeList() {
  }

  public EdgeCursor edges() {
    return new ElementCursor(toArray());
  }
}
