/*
 * Keeps a set of excluded items for each graph, made on the first exclude for that graph.
 * Excluding an item twice adds nothing, and a graph never given an exclusion reports every item as
 * not excluded.
 */
package app.table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The items excluded from each graph.
 */
class GraphFilters {
    private final Map excluded = new HashMap();

    void exclude(TreeModelView graph, Object item) {
        Set items = (Set) excluded.get(graph);
        if (items == null) {
            excluded.put(graph, items = new HashSet());
        }
        items.add(item);
    }

    static boolean isExcluded(GraphFilters owner, Object item, TreeModelView graph) {
        Set items = (Set) owner.excluded.get(graph);
        return items != null && items.contains(item);
    }
}
