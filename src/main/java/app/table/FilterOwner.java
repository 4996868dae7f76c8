package app.table;

import app.graph.GraphNode;

/**
 * Decides which nodes of a graph pass its node filters.
 */
interface FilterOwner {
    boolean accept(TreeModelView graph, GraphNode node);
}
