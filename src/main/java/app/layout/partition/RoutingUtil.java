package app.layout.partition;

import app.layout.PathSegment;

/**
 * Helpers of the path search.
 */
class RoutingUtil {
    private RoutingUtil() {
    }

    /**
     * The border piece shared by two neighbouring cells: vertical when they lie side by side,
     * horizontal when one lies above the other.
     */
    static EndpointSpec createEndpoint(LayoutNode from, LayoutNode to) {
        if (from.getMaxX() == to.getX() || to.getMaxX() == from.getX()) {
            double x = from.getMaxX() == to.getX() ? to.getX() : from.getX();
            return new EndpointSpec(Math.max(from.getY(), to.getY()), Math.min(from.getMaxY(), to.getMaxY()), x, true);
        }
        double y = from.getMaxY() == to.getY() ? to.getY() : from.getY();
        return new EndpointSpec(Math.max(from.getX(), to.getX()), Math.min(from.getMaxX(), to.getMaxX()), y, false);
    }

    /**
     * The step from the start node's cell into the cell.
     */
    static PathSegment createSegment(PathNode start, LayoutNode to) {
        return new PathSegment(start.getNode(), to);
    }
}
