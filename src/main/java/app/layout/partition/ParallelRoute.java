package app.layout.partition;

import app.geom.Point;
import app.graph.ChainList;
import app.graph.ChainNode;
import app.graph.GraphElement;
import app.layout.Direction;
import app.layout.LayoutGraph;

/**
 * The route of an edge as its layout has it, segment by segment: segment i runs from point i to
 * point i + 1. Its key is the direction of an axis-parallel segment, its coordinate the x or y it
 * runs along and its interval the range it covers; the last point, and an oblique segment, has a key
 * of its own and no interval.
 */
class ParallelRoute {
    private static final int NO_SEGMENT = -1;
    private static final int OBLIQUE = -2;

    final GraphElement element;
    final Point[] points;
    final int[] groupKeys;
    final double[] coordinates;
    final Interval[] intervals;

    ParallelRoute(GraphElement element, LayoutGraph graph) {
        this.element = element;
        ChainList path = graph.pathOf(element);
        int count = path.size();
        points = new Point[count];
        groupKeys = new int[count];
        coordinates = new double[count];
        intervals = new Interval[count];
        int i = 0;
        for (ChainNode cell = path.firstNode(); cell != null; cell = cell.next()) {
            points[i++] = (Point) cell.value();
        }
        for (i = 0; i < count; i++) {
            groupKeys[i] = NO_SEGMENT;
            coordinates[i] = Double.NaN;
            if (i + 1 < count) {
                describe(i, points[i], points[i + 1]);
            }
        }
    }

    private void describe(int i, Point from, Point to) {
        if (from.y == to.y) {
            groupKeys[i] = (to.x < from.x ? Direction.WEST : Direction.EAST).ordinal();
            coordinates[i] = from.y;
            intervals[i] = new Interval(Math.min(from.x, to.x), Math.max(from.x, to.x));
        } else if (from.x == to.x) {
            groupKeys[i] = (to.y < from.y ? Direction.NORTH : Direction.SOUTH).ordinal();
            coordinates[i] = from.x;
            intervals[i] = new Interval(Math.min(from.y, to.y), Math.max(from.y, to.y));
        } else {
            groupKeys[i] = OBLIQUE;
        }
    }

    /**
     * Whether the route has an axis-parallel segment at the level.
     */
    boolean hasSegmentAt(int level) {
        return intervals[level] != null;
    }

    /**
     * The shape of the route; it holds the route's intervals themselves, so it sees them shared.
     */
    static RouteShape buildShape(ParallelRoute route, LabelSettingsHolder routingData) {
        return new RouteShape(route.intervals);
    }
}
