package app.layout.partition;

/**
 * Keys of the properties of a cell ({@link LayoutNode#getProperty}).
 */
class RoutingProperties {
    /**
     * The graph nodes whose boxes cover the cell (a List).
     */
    static final Object NODES = "RoutingProperties#NODES";

    /**
     * The graph nodes covering the cell; the same as {@link #NODES}.
     */
    static final Object NODE_LABEL_LIST = NODES;

    /**
     * The child nodes listed for the cell (a List).
     */
    static final Object CHILD_NODES = "RoutingProperties#CHILD_NODES";

    /**
     * The nodes whose incoming edges may end at the cell (a List).
     */
    static final Object INPUT_PORTS = "RoutingProperties#INPUT_PORTS";

    /**
     * The nodes whose outgoing edges may start at the cell (a List).
     */
    static final Object OUTPUT_PORTS = "RoutingProperties#OUTPUT_PORTS";

    /**
     * The weights of the edge labels placed in the cell (a List of Double).
     */
    static final Object EDGE_LABEL_WEIGHTS = "RoutingProperties#EDGE_LABEL_WEIGHTS";

    private RoutingProperties() {
    }
}
