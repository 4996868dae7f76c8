package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Graph}. It knows the edges that are in the graph.
 */
public class Node implements ChangeListener, GraphNode, a.graph.ChangeListener {
  Graph graph;
  int index;
  final List outList = new ArrayList();
  final List inList = new ArrayList();

  Node(Graph graph, int index) {
    this.graph = graph;
    this.index = index;
  }

  /**
   * A number unique among the nodes of the graph.
   */
  public int index() {
    return index;
  }

  public Object getOwner() {
    return getGraph();
  }

  public Graph getGraph() {
    return graph;
  }

  /**
   * Outgoing edges, then incoming ones; a self-loop comes twice.
   */
  public ElementIterator edges() {
    List all = new ArrayList(outList);
    all.addAll(inList);
    return new ElementCursor(all.toArray());
  }

  public EdgeCursor outEdges() {
    return new ElementCursor(outList.toArray());
  }

  public EdgeCursor inEdges() {
    return new ElementCursor(inList.toArray());
  }

  public int weight() {
    return outList.size() + inList.size();
  }
}
