package app.graph;

/**
 * Cursor over a snapshot of nodes, so nodes may be hidden, removed or created while it runs.
 */
class NodeCursor implements a.graph.TreeItemIterator {
  private final Object[] nodes;
  private int index;

  NodeCursor(Object[] nodes) {
    this.nodes = nodes;
  }

  public boolean hasNext() {
    return index < nodes.length;
  }

  public boolean ok() {
    return hasNext();
  }

  public Node current() {
    return (Node) nodes[index];
  }

  public a.graph.ChangeListener node() {
    return current();
  }

  public a.graph.ChangeListener next() {
    return (a.graph.ChangeListener) nodes[index++];
  }

  public int size() {
    return nodes.length;
  }
}
