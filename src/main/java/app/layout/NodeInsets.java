package app.layout;

import app.graph.ChangeListener;
import app.graph.ElementMap;

/**
 * The space kept free around a node, per side. A graph gives it per node in the map under
 * {@link #KEY}; a node without an entry has none.
 */
public class NodeInsets {
  /**
   * Key of the node map that gives each node's insets.
   */
  public static final Object KEY = "NodeInsets#KEY";

  private static final NodeInsets NONE = new NodeInsets(0, 0, 0, 0);

  public final double top;
  public final double left;
  public final double bottom;
  public final double right;

  public NodeInsets(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public static NodeInsets of(LayoutGraph graph, ChangeListener node) {
    ElementMap map = graph.getElementMap(KEY);
    NodeInsets insets = map == null ? null : (NodeInsets) map.get(node);
    return insets == null ? NONE : insets;
  }
}
