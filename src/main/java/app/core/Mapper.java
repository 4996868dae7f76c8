package app.core;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.graph.GraphContext;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.table.TreeModelView;

/**
 * Makes the elements of a graph copy; a {@link Copier} calls it for each step of a copy.
 */
public interface Mapper {
    /**
     * Creates in the target graph the copy of the edge, between the copies of its ends.
     */
    GraphEdge mapEdge(GraphContext target, GraphNode source, GraphNode targetNode, GraphEdge original);

    /**
     * Creates in the target graph the copy of the node.
     */
    GraphNode mapNode(GraphContext target, GraphNode original);

    /**
     * Called first in a copy, before any element is copied.
     */
    void copyGraphState(GraphContext from, GraphContext to);

    /**
     * Called last in a copy, with the maps from each copied node and edge to its copy.
     */
    void copyMaps(GraphContext from, GraphContext to, Map nodes, Map edges);

    /**
     * The graph whose elements this mapper copies.
     */
    GraphContext getSource();

    /**
     * Makes the nodes and edges the whole selection of the source graph.
     */
    default void apply(Set nodes, Set edges) {
        Set items = new HashSet(nodes);
        items.addAll(edges);
        ((TreeModelView) getSource()).apply(items);
    }
}
