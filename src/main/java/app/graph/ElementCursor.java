package app.graph;

/**
 * Cursor over a snapshot of elements, so the underlying list may change while it runs.
 */
class ElementCursor implements EdgeCursor {
  private final Object[] elements;
  private int index;

  ElementCursor(Object[] elements) {
    this.elements = elements;
  }

  public boolean hasNext() {
    return index < elements.length;
  }

  public boolean ok() {
    return hasNext();
  }

  public GraphElement current() {
    return (GraphElement) elements[index];
  }

  public Edge edge() {
    return (Edge) elements[index];
  }

  public Edge next() {
    return (Edge) elements[index++];
  }
}
