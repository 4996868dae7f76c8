package app.layout.labels;

/**
 * Keys of the maps that describe the group hierarchy of a graph.
 */
public final class LabelKeys {
  /**
   * Key of the node map that is true for group nodes.
   */
  public static final Object groupNodeKey = "LabelKeys#GROUP_NODE";

  /**
   * Key of the node map that gives each node's enclosing group node; null at the top level.
   */
  public static final Object parentKey = "LabelKeys#PARENT_NODE";

  private LabelKeys() {
  }
}
