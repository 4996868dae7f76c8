package app.layout.partition;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.GraphContext;
import app.graph.GraphElement;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The settings of the edge router for one layout: the partition its search runs through, the
 * minimal distance of paths from nodes, the penalties, the edges' descriptors, the edges it leaves
 * as they are and the grid it snaps to.
 */
class RouterConfiguration {
    private final Partition partition;
    private final Penalties penalties;
    private final double minimalDistance;
    private final EdgeDescriptor defaultEdgeDescriptor;
    private final HashMap edgeDescriptors = new HashMap();
    private final HashSet fixedEdges = new HashSet();
    private RoutingGrid grid;

    RouterConfiguration(Partition partition, Penalties penalties, double minimalDistance, EdgeDescriptor defaultEdgeDescriptor) {
        this.partition = partition;
        this.penalties = penalties;
        this.minimalDistance = minimalDistance;
        this.defaultEdgeDescriptor = defaultEdgeDescriptor;
    }

    Partition getPartition() {
        return partition;
    }

    Penalties getPenalties() {
        return penalties;
    }

    double getMinimalDistance() {
        return minimalDistance;
    }

    double getMinimumDistance() {
        return getMinimalDistance();
    }

    EdgeDescriptor getDefaultEdgeDescriptor() {
        return defaultEdgeDescriptor;
    }

    /**
     * The edge's own descriptor, else the default one.
     */
    EdgeDescriptor getEdgeDescriptor(GraphElement edge) {
        EdgeDescriptor descriptor = (EdgeDescriptor) edgeDescriptors.get(edge);
        return descriptor != null ? descriptor : defaultEdgeDescriptor;
    }

    void setEdgeDescriptor(GraphElement edge, EdgeDescriptor descriptor) {
        edgeDescriptors.put(edge, descriptor);
    }

    /**
     * Whether the router leaves the edge as it is: it was set fixed, or the graph does not hold it.
     */
    boolean accepts(GraphElement edge, GraphContext graph) {
        return fixedEdges.contains(edge) || !graph.contains(edge);
    }

    boolean isFixed(Edge edge, Graph graph) {
        return accepts(edge, graph);
    }

    void setFixed(GraphElement edge) {
        fixedEdges.add(edge);
    }

    /**
     * The grid paths are snapped to, or null.
     */
    RoutingGrid getGrid() {
        return grid;
    }

    void setGrid(RoutingGrid grid) {
        this.grid = grid;
    }
}
