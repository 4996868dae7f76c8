package app.layout.labels;

import app.graph.ChangeListener;
import app.graph.ElementMap;
import app.graph.Node;
import app.graph.TreeItemIterator;
import app.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group hierarchy of a graph, read from the maps under {@link LabelKeys} when it is created,
 * so it still answers for nodes hidden later.
 */
public class LabelSettings implements app.layout.grouping.LabelSettings, app.layout.labeling.LabelSettings {
  private final Map parents = new HashMap();
  private final Map members = new HashMap();
  private final ElementMap groupNodes;

  public LabelSettings(LayoutGraph graph) {
    groupNodes = graph.mapOf(LabelKeys.groupNodeKey);
    ElementMap parentMap = graph.mapOf(LabelKeys.parentKey);
    for (TreeItemIterator it = graph.nodeIterator(); parentMap != null && it.hasNext(); it.next()) {
      Node node = it.current();
      Object parent = parentMap.get(node);
      if (parent != null) {
        parents.put(node, parent);
        ((List) members.computeIfAbsent(parent, p -> new ArrayList())).add(node);
      }
    }
  }

  /**
   * Whether the graph has group nodes, that is, a map under {@link LabelKeys#groupNodeKey}.
   */
  public static boolean hasGroupNodes(LayoutGraph graph) {
    return graph.mapOf(LabelKeys.groupNodeKey) != null;
  }

  /**
   * The enclosing group node, or null at the top level.
   */
  public Node parentOf(Node node) {
    return (Node) parents.get(node);
  }

  /**
   * The nodes inside the group node, at any depth; empty for other nodes.
   */
  public Collection membersOf(Node node) {
    List all = new ArrayList((Collection) members.getOrDefault(node, Collections.EMPTY_LIST));
    for (int i = 0; i < all.size(); i++) {
      all.addAll((Collection) members.getOrDefault(all.get(i), Collections.EMPTY_LIST));
    }
    return all;
  }

  public boolean isGroupNode(ChangeListener node) {
    return groupNodes != null && groupNodes.getBool(node);
  }

  public boolean isExcluded(ChangeListener node) {
    return isGroupNode(node);
  }

  public void dispose() {
    parents.clear();
    members.clear();
  }
}
