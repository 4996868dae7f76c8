/*
 * Adds indexed removal and bulk appending to ChainList by walking its cells.
 */
package app.graph;

/**
 * List of values with indexed removal.
 */
public class ObjectList extends ChainList {
  public ObjectList() {
  }

  public Object remove(int index) {
    ChainNode cell = firstNode();
    for (int i = 0; i < index; i++) {
      cell = cell.next();
    }
    // The unlinked cell keeps its value, so it can still be returned.
    removeNode(cell);
    return cell.value();
  }

  public void appendAll(ObjectList other) {
    for (ChainNode cell = other.firstNode(); cell != null; cell = cell.next()) {
      add(cell.value());
    }
  }
}
