package app.layout.routing;

import app.graph.ElementMap;
import app.graph.FlagMap;
import app.graph.GraphElement;

/**
 * Selects the edges to route while the group nodes are hidden: those the router's own scope
 * selects, except the loops at group border nodes, which stay as they are.
 */
class BorderNodeCollapse implements ElementMap {
  final byte originalSide;
  final ElementMap routerMap;
  final ElementMap lastMap;
  final FlagMap borderNodes;

  BorderNodeCollapse(GroupNodeRouterStage stage, byte originalSide, ElementMap routerMap,
      ElementMap lastMap, FlagMap borderNodes) {
    this.originalSide = originalSide;
    this.routerMap = routerMap;
    this.lastMap = lastMap;
    this.borderNodes = borderNodes;
  }

  public boolean getBool(Object key) {
    GraphElement edge = (GraphElement) key;
    return !borderNodes.getBool(edge.source()) && !borderNodes.getBool(edge.target())
        && EdgeRoutingStage.selects(originalSide, routerMap, lastMap, edge);
  }

  public Object get(Object key) {
    return Boolean.valueOf(getBool(key));
  }
}
