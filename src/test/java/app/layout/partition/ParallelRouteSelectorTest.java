/*
 * Tests ParallelRouteSelector on edges of one route group with id "X". Each test builds paths of
 * straight segments, runs a new selector through configure, initialize, routeEdges and reset, and
 * reads the shape map left in the group context. Segments on one line that overlap are expected to
 * share one Interval object at their level, spanning the union of their ranges. A fixed edge, or
 * any edge when the group is not registered, is expected to get no shape.
 */
package app.layout.partition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.MutableElementMap;
import app.layout.LayoutGraph;
import app.util.Maps;

import org.junit.Test;

public class ParallelRouteSelectorTest {
    private final LayoutGraph graph = new LayoutGraph();
    /**
     * One configuration per test instance, so setFixed in a test applies to the selector built
     * later in select.
     */
    private final RouterConfiguration router = new RouterConfiguration(new Partition(), new Penalties(2, 10, 3), 0, null);
    private final RouteGroup group = new RouteGroup(graph.createNode(), "X", false);

    /**
     * Each call adds an edge between two new nodes, uses the coordinate pairs as its path, and
     * adds the edge to the group.
     */
    private Edge edge(double... xy) {
        Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
        graph.setPath(edge, SearchFixture.points(xy));
        group.getElements().add(edge);
        return edge;
    }

    /**
     * When registered is true the group is put in the ROUTE_GROUP_KEY map under its id; when it is
     * false that provider is removed. The context's own EdgeList stays empty, and edge() adds the
     * edges to the group.
     */
    private RouteShapeMap select(boolean registered) {
        if (registered) {
            MutableElementMap groups = Maps.createMap();
            groups.set("X", group);
            graph.addDataProvider(RoutingConfig.ROUTE_GROUP_KEY, groups);
        } else {
            graph.removeDataProvider(RoutingConfig.ROUTE_GROUP_KEY);
        }
        LabelSettingsHolder data = new LabelSettingsHolder(graph, router);
        GroupContext context = new GroupContext(data, new EdgeList(), group);
        ParallelRouteSelector selector = new ParallelRouteSelector();
        selector.configure(data);
        // The shape map is read from the context after reset, so reset must leave it in place.
        selector.initialize(context);
        selector.routeEdges(context);
        selector.reset();
        return context.getShapeMap();
    }

    @Test
    public void givesRoutesRunningSideBySideOneIntervalPerLevel() {
        Edge e1 = edge(0, 0, 10, 0, 10, 20);
        // within the 1e-6 tolerance of e1's first segment (2^-24 stays exact through the end offsets)
        Edge e2 = edge(0, 0x1p-24, 15, 0x1p-24, 15, 30);
        Edge e3 = edge(0, 5, 20, 5);
        // Both first segments are horizontal and share the range 0..10, so they merge into one
        // interval from 0 to 15.
        RouteShapeMap shapes = select(true);
        Interval shared = shapes.getShapeForEdge(e1).intervals[0];
        assertSame(shared, shapes.getShapeForEdge(e2).intervals[0]);
        assertEquals(0, shared.getMin(), 0);
        assertEquals(15, shared.getMax(), 0);
        // The second segments are vertical at x 10 and x 15, on different lines, so each gets its
        // own interval.
        assertNotSame(shapes.getShapeForEdge(e1).intervals[1], shapes.getShapeForEdge(e2).intervals[1]);
        // e3 runs at y 5, apart from the others, so its interval ends at its own x of 20.
        assertEquals(20, shapes.getShapeForEdge(e3).intervals[0].getMax(), 0);
    }

    @Test
    public void mergesOverlappingIntervalsAndSkipsFixedEdges() {
        // On y 0, e1 covers 0..10 and e2 covers 5..20, so the overlap merges into one interval
        // from 0 to 20.
        Edge e1 = edge(0, 0, 10, 0);
        Edge e2 = edge(5, 0, 20, 0);
        Edge fixed = edge(0, 0, 30, 0);
        // fixed also lies on y 0, across 0..30, yet the merged interval is expected to stay 0..20:
        // a fixed edge neither gets a shape nor widens the interval.
        router.setFixed(fixed);
        RouteShapeMap shapes = select(true);
        Interval merged = shapes.getShapeForEdge(e1).intervals[0];
        assertSame(merged, shapes.getShapeForEdge(e2).intervals[0]);
        assertEquals(0, merged.getMin(), 0);
        assertEquals(20, merged.getMax(), 0);
        assertNull(shapes.getShapeForEdge(fixed));
        // A second run with the provider removed gives the same edge no shape.
        assertNull(select(false).getShapeForEdge(e1));
    }
}
