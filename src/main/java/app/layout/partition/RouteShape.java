package app.layout.partition;

import app.graph.GraphElement;

import java.util.HashMap;

/**
 * The shape of a routed edge: its path with the style of the segment into each of its nodes as it
 * was routed, or, for an edge taken from its layout, the range of each of its segments.
 */
class RouteShape {
    /**
     * The path, or null.
     */
    final RoutePath path;

    /**
     * The range each segment runs along, or null; routes that run side by side share them.
     */
    final Interval[] intervals;

    private final HashMap styles = new HashMap();

    /**
     * The shape of a path as routed: every node but the first gets the style of the segment from
     * its predecessor's border piece to its own.
     */
    RouteShape(GraphElement edge, RoutePath path) {
        this.path = path;
        this.intervals = null;
        for (int i = 1; i < path.size(); i++) {
            EndpointSpec last = path.get(i).getSpec();
            EndpointSpec first = path.get(i - 1).getSpec() != null ? path.get(i - 1).getSpec() : last;
            int kind = first.isVertical() == last.isVertical() ? 0 : 1;
            styles.put(path.get(i), new SegmentStyle(edge, kind, first, last, path));
        }
    }

    RouteShape(Interval[] intervals) {
        this.path = null;
        this.intervals = intervals;
    }

    /**
     * The style of the segment into the path node, or null for a node not on the path.
     */
    SegmentStyle getSegmentStyle(PathNode node) {
        return (SegmentStyle) styles.get(node);
    }
}
