package app.layout.routing;

import app.graph.ElementMap;
import app.graph.FlagMap;
import app.graph.GraphElement;

/**
 * Selects the edges to route once group nodes come back: only those at a group node, which are
 * the ones just reinserted.
 */
class BorderNodeRestorer extends BorderNodeCollapse {
  private final ElementMap groupNodes;

  BorderNodeRestorer(GroupNodeRouterStage stage, byte originalSide, ElementMap routerMap,
      ElementMap lastMap, FlagMap borderNodes, ElementMap groupNodes) {
    super(stage, originalSide, routerMap, lastMap, borderNodes);
    this.groupNodes = groupNodes;
  }

  public boolean getBool(Object key) {
    GraphElement edge = (GraphElement) key;
    return super.getBool(key)
        && (groupNodes.getBool(edge.source()) || groupNodes.getBool(edge.target()));
  }
}
