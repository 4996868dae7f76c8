package app.layout.partition;

import app.graph.GraphElement;
import app.layout.LayoutGraph;

/**
 * Keys of the path search.
 */
class RoutingConfig {
    /**
     * Key of the edge map that gives each bundled edge its {@link RouteGroup}.
     */
    static final Object GROUP_KEY = "RoutingConfig#GROUP_KEY";

    /**
     * Key of the map that gives the {@link RouteGroup} of a group id.
     */
    static final Object ROUTE_GROUP_KEY = "RoutingConfig#ROUTE_GROUP_KEY";

    private RoutingConfig() {
    }

    /**
     * Whether the edge's route can run beside others: the graph holds the edge.
     */
    static boolean isSideCandidate(GraphElement edge, LayoutGraph graph) {
        return graph.contains(edge);
    }
}
