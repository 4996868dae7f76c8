package app.layout.routing;

import app.graph.ChainList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collects, per element, the elements whose regions overlap its own.
 */
class OverlapFinder {
  private final Map adjacency = new HashMap();
  boolean overlapFound;

  OverlapFinder(Iterable elements) {
    for (Iterator it = elements.iterator(); it.hasNext(); ) {
      adjacency.put(it.next(), new ChainList());
    }
  }

  /**
   * The list of overlapping elements per element.
   */
  static Map adjacency(OverlapFinder finder) {
    return finder.adjacency;
  }

  static void markOverlap(OverlapFinder finder) {
    finder.overlapFound = true;
  }
}
