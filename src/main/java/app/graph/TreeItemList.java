/*
 * Lists nodes and hands out cursors over a snapshot of them.
 */
package app.graph;

/**
 * List of nodes.
 */
public class TreeItemList extends ChainList {
  public TreeItemList() {
  }

  public TreeItemIterator nodes() {
    return new NodeCursor(toArray());
  }
}
