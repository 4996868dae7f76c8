package a.graph;

import app.graph.GraphContext;
import app.graph.GraphNode;

/**
 * A node of a graph, seen from the tree of nested graphs: the same thing as {@link GraphNode}.
 */
public interface ChangeListener extends GraphNode {
    /**
     * The graph the node is in.
     */
    GraphContext getGraph();
}
