package app.layout;

import app.graph.Node;

/**
 * The space kept free around a node; the same as {@link NodeInsets}, read from the same map.
 */
public class NodeMargins extends NodeInsets {
  public NodeMargins(double top, double left, double bottom, double right) {
    super(top, left, bottom, right);
  }

  public static NodeMargins of(LayoutGraph graph, Node node) {
    NodeInsets insets = NodeInsets.of(graph, node);
    if (insets instanceof NodeMargins) {
      return (NodeMargins) insets;
    }
    return new NodeMargins(insets.top, insets.left, insets.bottom, insets.right);
  }
}
