/*
 * Aligns the parallel edges of a route group and stores a shape for each. It looks up the group by
 * the root id and keeps the elements that the layout helper does not accept and that are side
 * candidates. Each kept element is wrapped in a ParallelRoute, and the routes are grouped
 * recursively level by level; each group shares one merged interval per level before the shapes
 * are built.
 */
package app.layout.partition;

import app.graph.ElementIterator;
import app.graph.ElementList;
import app.graph.ElementMap;
import app.graph.GraphElement;
import app.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.Collections;

class ParallelRouteSelector extends RouteStage {

  private ElementMap edgeCache;

  /**
   * Fetched lazily from the graph and cached until reset clears it.
   */
  private ElementMap getEdgeCache() {
    if (edgeCache == null) {
      LayoutGraph graph = getGroupContext().getGraph();
      edgeCache = graph.getElementMap(RoutingConfig.ROUTE_GROUP_KEY);
    }
    return edgeCache;
  }

  protected void reset() {
    edgeCache = null;
  }

  protected void collectParallelRoutes(GroupContext context) {
    // Collect the parallel routes of the group, align them level by level and build their shapes
    super.collectParallelRoutes(context);
    LayoutGraph graph1 = getGroupContext().getGraph();
    ElementMap cache = getEdgeCache();
    RouteGroup rGroup = cache != null ? (RouteGroup) cache.get(context.getRoot().getId()) : null;
    if (rGroup == null) {
      return;
    }
    ElementList sideEdges = new ElementList();
    for (int idx = 0; idx < rGroup.getElements().size(); idx++) {
      GraphElement candidate = (GraphElement) rGroup.getElements().get(idx);
      boolean skipScan = getGroupContext().getLayoutHelper().accepts(candidate, graph1);
      if (!skipScan && RoutingConfig.isSideCandidate(candidate, graph1)) {
        sideEdges.add(candidate);
      }
    }
    // With fewer than two side edges nothing can be grouped, so no shapes are built.
    if (sideEdges.size() > 1) {
      ArrayList bundles = new ArrayList(sideEdges.size());
      ElementIterator edgeIterator = sideEdges.iterator();
      while (edgeIterator.hasNext()) {
        bundles.add(new ParallelRoute(edgeIterator.next(), graph1));
      }
      groupRoutes(bundles, 0);
      RouteShapeMap shapeMap = getLayoutContext().getShapeMap();
      for (int idx = 0; idx < bundles.size(); idx++) {
        ParallelRoute route = (ParallelRoute) bundles.get(idx);
        // Build display shape for the route
        RouteShape routeShape = ParallelRoute.buildShape(route,
            getGroupContext());
        shapeMap.put(route.element, routeShape);
      }
    }
  }

  /**
   * Recursion ends because each deeper level keeps only routes with more points than the level,
   * and only groups of at least two survive.
   */
  private void groupRoutes(ArrayList routes, int level) {
    // Partition into shared-interval subgroups
    for (ArrayList subGroup : (ArrayList<ArrayList>) splitIntoGroups(routes, level)) {
      mergeGroupEntries(subGroup, level);
      // Recurse into the next dimension level
      groupRoutes(subGroup, level + 1);
    }
  }

  /**
   * After sorting, neighbours form a run while their group keys at this level compare equal with
   * == and their coordinates differ by less than 1e-6; runs of one are dropped. With one key and
   * coordinates 5, 5, 7, the result is one group of the first two routes.
   */
  private ArrayList splitIntoGroups(ArrayList routes, int level) {
    // Collect the routes that reach this level and sort them for this level
    ArrayList active = new ArrayList(routes.size());
    for (int idx = 0; idx < routes.size(); idx++) {
      ParallelRoute route = (ParallelRoute) routes.get(idx);
      if (route.points.length > level) {
        active.add(route);
      }
    }
    Collections.sort(active, new RouteComparator(this, level));
    ArrayList groups = new ArrayList();
    ParallelRoute previous = null;
    ArrayList current = new ArrayList();
    for (ParallelRoute route : (ArrayList<ParallelRoute>) active) {
      if (previous != null && (route.groupKeys[level] != previous.groupKeys[level]
          || Math.abs(route.coordinates[level] - previous.coordinates[level]) >= 1.0E-6)) {
        // Key or coordinate changed; flush the current group candidate
        if (current.size() >= 2) {
          groups.add(current);
          current = new ArrayList();
        } else {
          current.clear();
        }
      }
      current.add(route);
      previous = route;
    }
    if (current.size() >= 2) {
      groups.add(current);
    }
    return groups;
  }

  private void mergeGroupEntries(ArrayList group, int level) {
    // Only the first member's segment is checked; a group without a segment here keeps its
    // intervals.
    if (!((ParallelRoute) group.get(0)).hasSegmentAt(level)) {
      return;
    }
    // Compute a bounding interval
    Interval mergedInterval = null;
    // A later entry that covers the current one replaces it, one already covered changes nothing,
    // and otherwise Interval.union combines the two.
    for (int memberIdx = 0; memberIdx < group.size(); memberIdx++) {
      Interval entry = ((ParallelRoute) group.get(memberIdx)).intervals[level];
      if (mergedInterval == null || entry.covers(mergedInterval)) {
        mergedInterval = entry;
      } else if (!mergedInterval.covers(entry)) {
        mergedInterval = Interval.union(mergedInterval, entry);
      }
    }
    // Every member then holds the same Interval object at this level.
    for (int memberIdx = 0; memberIdx < group.size(); memberIdx++) {
      ((ParallelRoute) group.get(memberIdx)).intervals[level] = mergedInterval;
    }
  }
}
