package app.graph;

/**
 * Cursor over a snapshot of nodes, so nodes may be hidden, removed or created while it runs.
 */
class NodeCursor implements TreeItemIterator {
  private final Object[] nodes;
  private int index;

  NodeCursor(Object[] nodes) {
    this.nodes = nodes;
  }

  public boolean hasNext() {
    return index < nodes.length;
  }

  public Node current() {
    return (Node) nodes[index];
  }

  public GraphNode next() {
    return (GraphNode) nodes[index++];
  }
}
