package app.layout.partition;

import app.graph.GraphElement;

import java.util.ArrayList;

/**
 * How a segment of an edge's path runs through a cell: its kind (0 for a straight segment), the
 * border pieces where it enters and leaves, and the routed edge it belongs to, if any.
 */
class SegmentStyle {
    /**
     * The slots left by counting crossings for this segment; see {@link CrossingCounter}.
     */
    ArrayList slots;

    private final GraphElement edge;
    private final int kind;
    private final EndpointSpec firstEndpoint;
    private final EndpointSpec lastEndpoint;
    private final RoutedEdge routedEdge;
    private final CrossingCounter crossingCounter = new CrossingCounter(this);

    SegmentStyle(GraphElement edge, int kind, EndpointSpec firstEndpoint, EndpointSpec lastEndpoint, RoutedEdge routedEdge) {
        this.edge = edge;
        this.kind = kind;
        this.firstEndpoint = firstEndpoint;
        this.lastEndpoint = lastEndpoint;
        this.routedEdge = routedEdge;
    }

    GraphElement getEdge() {
        return edge;
    }

    int getKind() {
        return kind;
    }

    EndpointSpec getFirstEndpoint() {
        return firstEndpoint;
    }

    EndpointSpec getLastEndpoint() {
        return lastEndpoint;
    }

    /**
     * The border piece where the segment leaves the cell; the same as {@link #getLastEndpoint()}.
     */
    EndpointSpec getSpec() {
        return getLastEndpoint();
    }

    /**
     * The routed edge of the segment, or null while its edge is being routed.
     */
    RoutedEdge getRoutedEdge() {
        return routedEdge;
    }

    CrossingCounter getCrossingCounter() {
        return crossingCounter;
    }
}
