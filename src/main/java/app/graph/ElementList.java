package app.graph;

/**
 * List of graph elements, or of other values that are walked through its cells.
 */
public class ElementList extends ChainList {
  public ElementList() {
  }

  /**
   * Copies the elements that the cursor has still to visit.
   */
  public ElementList(ElementIterator elements) {
    for (; elements.hasNext(); elements.next()) {
      add(elements.current());
    }
  }

  public ElementIterator edges() {
    return new ElementCursor(toArray());
  }

  public ElementIterator iterator() {
    return edges();
  }
}
