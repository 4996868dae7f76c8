package app.graph;

/**
 * A cell of a {@link ChainList}. A removed cell keeps its links, so a walk that removes the cell it
 * stands on can still step on with {@link #next()}.
 */
public class ChainNode implements ListCell {
  Object value;
  ChainNode prev;
  ChainNode next;

  ChainNode(Object value) {
    this.value = value;
  }

  public Object value() {
    return value;
  }

  public ChainNode next() {
    return next;
  }

  public ChainNode prev() {
    return prev;
  }

  public Object getValue() {
    return value;
  }
}
