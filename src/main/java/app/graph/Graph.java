package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A directed graph whose nodes and edges can be hidden and brought back.
 */
public class Graph implements GraphContext {
  private final List nodes = new ArrayList();
  private final List edges = new ArrayList();
  private int nextIndex;

  public Node createNode() {
    Node node = new Node(this, nextIndex++);
    nodes.add(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(this, source, target);
    add(edge);
    return edge;
  }

  public TreeItemIterator nodeIterator() {
    return new NodeCursor(nodes.toArray());
  }

  public TreeItemIterator nodes() {
    return nodeIterator();
  }

  public ElementIterator edgeIterator() {
    return edges();
  }

  public EdgeCursor edges() {
    return new ElementCursor(edges.toArray());
  }

  /**
   * Whether the node is in the graph, that is, neither hidden nor removed.
   */
  public boolean contains(Node node) {
    return nodes.contains(node);
  }

  /**
   * Whether the edge is in the graph.
   */
  public boolean contains(GraphElement edge) {
    return edges.contains(edge);
  }

  /**
   * Hides the node with the edges at it. {@link #reinsertNode} brings the node back and {@link #add}
   * each edge.
   */
  public void hideNode(Node node) {
    for (ElementIterator it = node.edges(); it.hasNext(); it.next()) {
      remove(it.current());
    }
    nodes.remove(node);
  }

  /**
   * Brings a hidden node back, without its edges.
   */
  public void reinsertNode(Node node) {
    if (!nodes.contains(node)) {
      nodes.add(node);
    }
  }

  /**
   * Removes the node and the edges at it for good.
   */
  public void removeNode(Node node) {
    hideNode(node);
    node.graph = null;
  }

  public void add(GraphElement element) {
    Edge edge = (Edge) element;
    if (!edges.contains(edge)) {
      edges.add(edge);
      edge.source.outList.add(edge);
      edge.target.inList.add(edge);
    }
  }

  public void remove(GraphElement element) {
    Edge edge = (Edge) element;
    if (edges.remove(edge)) {
      edge.source.outList.remove(edge);
      edge.target.inList.remove(edge);
    }
  }

  /**
   * Reconnects the edge, which stays the same object, to new ends.
   */
  public void setEnds(GraphElement element, Node source, Node target) {
    Edge edge = (Edge) element;
    boolean present = contains(edge);
    remove(edge);
    edge.source = source;
    edge.target = target;
    if (present) {
      add(edge);
    }
  }

  /**
   * Moves the node from the graph it is in into this one, where it gets a new index. The edges at
   * it are taken out of the old graph.
   */
  public void adopt(Node node) {
    if (node.graph != this) {
      if (node.graph != null) {
        node.graph.removeNode(node);
      }
      node.graph = this;
      node.index = nextIndex++;
      nodes.add(node);
    }
  }

  /**
   * Moves the edge, whose ends must both be in this graph, from the graph it was made in into this
   * one.
   */
  public void adopt(Edge edge) {
    if (edge.graph != this) {
      edge.graph.remove(edge);
      edge.graph = this;
    }
    add(edge);
  }

  /**
   * Swaps the ends of the edge.
   */
  public void reverseEdge(Edge edge) {
    setEnds(edge, edge.target, edge.source);
  }
}
