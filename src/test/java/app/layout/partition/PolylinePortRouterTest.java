/*
 * Checks that the port router bundles edges by their source or target group ids and undoes every
 * graph change on reset. configure builds the group map and swaps the port and group-id providers.
 * It also reverses target-grouped edges, moving their port and group id to the source side.
 * prepareRouting then sets each group's weight and nodes from the recorded shapes. initialize,
 * with an edge chosen in the context, sets up that edge's path costs and start nodes. A graph
 * without group ids is left untouched.
 */
package app.layout.partition;

import static app.layout.partition.SearchFixture.points;
import static app.layout.partition.SearchFixture.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.ElementMap;
import app.graph.MutableElementMap;
import app.graph.Node;
import app.layout.Direction;
import app.layout.LayoutGraph;
import app.layout.PortKeys;
import app.util.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PolylinePortRouterTest {
    /**
     * Descriptors are looked up under this key; the test checks that the map stored under it
     * survives reset.
     */
    private static final String DESCRIPTORS = "y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY";
    private final LayoutGraph graph = new LayoutGraph();
    private final Node a = graph.createNode();
    private final Node b = graph.createNode();
    private final Node c = graph.createNode();
    private final Node d = graph.createNode();
    private final Edge e1 = graph.createEdge(a, b);
    private final Edge e2 = graph.createEdge(a, c);
    private final Edge e3 = graph.createEdge(b, d);
    private final Edge e4 = graph.createEdge(c, d);
    private final Edge e5 = graph.createEdge(b, c);
    private final RouterConfiguration router = new RouterConfiguration(new Partition(), new Penalties(2, 10, 3), 0,
        new EdgeDescriptor(new CostSettings(), 0, 0.5, 2.0));
    /**
     * Source ports shared by both tests; after reset the same map instance must be back in place.
     */
    private final MutableElementMap ports = Maps.createMap();

    /**
     * Builds a context over the given edges from a fresh settings holder for the shared graph and
     * router.
     */
    private GroupContext context(Edge... edges) {
        EdgeList list = new EdgeList();
        for (Edge edge : edges) {
            list.add(edge);
        }
        return new GroupContext(new LabelSettingsHolder(graph, router), list, null);
    }

    private static MutableElementMap ids(Edge first, Edge second, Object id) {
        MutableElementMap map = Maps.createMap();
        map.set(first, id);
        map.set(second, id);
        return map;
    }

    @Test
    public void bundlesEdgesSharingAGroupIdAndRestoresTheGraph() {
        // e1 and e2 both leave a with id G, so they form one group.
        MutableElementMap sourceIds = ids(e1, e2, "G");
        // the same id at another source, with no other edge there, forms no group
        sourceIds.set(e5, "G");
        // an equal but distinct id forms a group of its own
        Edge e6 = graph.createEdge(a, d);
        Edge e7 = graph.createEdge(a, b);
        // new String gives an id equal to G but a distinct object, and e6 and e7 get a group of
        // their own.
        Object otherId = new String("G");
        sourceIds.set(e6, otherId);
        sourceIds.set(e7, otherId);
        MutableElementMap targetIds = ids(e3, e4, "H");
        graph.addDataProvider(PortKeys.SOURCE_GROUP_KEY, sourceIds);
        graph.addDataProvider(PortKeys.TARGET_GROUP_KEY, targetIds);
        ports.set(e1, "p1");
        ports.set(e3, "p3");
        graph.addDataProvider(PortKeys.SOURCE_PORT_KEY, ports);
        // e3's path bends at (50, 15) and (50, 60); once e3 is reversed, its second point must be
        // (50, 60).
        graph.setPath(e3, points(15, 15, 50, 15, 50, 60, 80, 60));
        router.setFixed(e2);
        MutableElementMap descriptors = Maps.createMap();
        // e2's own descriptor carries 4.0 where the default descriptor has 2.0.
        descriptors.set(e2, new EdgeDescriptor(new CostSettings(), 0, 0.5, 4.0));
        graph.addDataProvider(DESCRIPTORS, descriptors);

        PolylinePortRouter penalty = new PolylinePortRouter();
        GroupContext group = context(e1, e2);
        penalty.configure(new LabelSettingsHolder(graph, router));
        ElementMap bundles = graph.getDataProvider(RoutingConfig.GROUP_KEY);
        RouteGroup g = (RouteGroup) bundles.get(e1);
        assertSame(g, bundles.get(e2));
        assertEquals(Arrays.asList(e1, e2), RouteGroup.getEdges(g));
        assertEquals(Arrays.asList(e6, e7), RouteGroup.getEdges((RouteGroup) bundles.get(e7)));
        assertEquals(Arrays.asList(e3, e4), RouteGroup.getEdges((RouteGroup) bundles.get(e4)));
        assertNull(bundles.get(e5));
        // Target-grouped e3 is reversed: d becomes its source, port p3 moves to the target side,
        // and H is read as a source group id.
        assertSame(d, e3.source());
        assertEquals(new Point(50, 60), graph.pathOf(e3).firstNode().next().value());
        assertEquals("p1", graph.getDataProvider(PortKeys.SOURCE_PORT_KEY).get(e1));
        assertEquals("p3", graph.getDataProvider(PortKeys.TARGET_PORT_KEY).get(e3));
        assertNull(graph.getDataProvider(PortKeys.SOURCE_PORT_KEY).get(e3));
        assertEquals("H", graph.getDataProvider(PortKeys.SOURCE_GROUP_KEY).get(e3));

        PathNode start = new PathNode(new LayoutNode(0, 0, 10, 10));
        PathNode middle = step(start, new LayoutNode(10, 0, 10, 10), Direction.EAST);
        LayoutNode atTarget = new LayoutNode(20, 0, 10, 10);
        atTarget.setProperty(RoutingProperties.INPUT_PORTS, Arrays.asList(b));
        PathNode last = step(middle, atTarget, Direction.EAST);
        // e1 runs through start, middle and last, where last's cell lists b as an input port; e2
        // goes from start straight to that cell.
        group.getShapeMap().put(e1, new RouteShape(e1, new RoutePath(last)));
        group.getShapeMap().put(e2, new RouteShape(e2, new RoutePath(step(start, atTarget, Direction.EAST))));
        penalty.prepareRouting(group);
        // The group takes its weight, 4.0, from e2's descriptor, and its nodes are start and
        // middle.
        assertEquals(4.0, RouteGroup.getWeight(g), 0);
        assertEquals(Arrays.asList(start, middle), RouteGroup.getNodes(g));
        // With no shapes recorded for e3 and e4, their group gets the weight 0.5.
        penalty.prepareRouting(context(e3, e4));
        assertEquals(0.5, RouteGroup.getWeight((RouteGroup) bundles.get(e3)), 0);

        GroupContext routing = context(e1, e2);
        routing.setEdge(e1);
        penalty.initialize(routing);
        // For e1, the node in the cell with b as input port costs 3 and middle costs 0.
        assertEquals(0, penalty.getPathCost(middle), 0);
        assertEquals(3, penalty.getPathCost(last), 0);
        start.setMarked(true);
        List offered = new ArrayList();
        // addStartNodes offers the group's nodes and clears the mark left on start.
        penalty.addStartNodes(offered);
        assertEquals(Arrays.asList(start, middle), offered);
        assertFalse(start.isMarked());
        // e5 belongs to no group, so the cost at last drops to 0.
        routing.setEdge(e5);
        penalty.initialize(routing);
        assertEquals(0, penalty.getPathCost(last), 0);

        // reset puts back each provider checked below, removes those it added, and restores e3's
        // source and original path.
        penalty.reset();
        assertSame(ports, graph.getDataProvider(PortKeys.SOURCE_PORT_KEY));
        assertNull(graph.getDataProvider(PortKeys.TARGET_PORT_KEY));
        assertNull(graph.getDataProvider(RoutingConfig.GROUP_KEY));
        assertSame(sourceIds, graph.getDataProvider(PortKeys.SOURCE_GROUP_KEY));
        assertSame(targetIds, graph.getDataProvider(PortKeys.TARGET_GROUP_KEY));
        assertSame(descriptors, graph.getDataProvider(DESCRIPTORS));
        assertSame(b, e3.source());
        assertEquals(new Point(50, 15), graph.pathOf(e3).firstNode().next().value());
    }

    @Test
    public void leavesAGraphWithoutGroupIdsAlone() {
        // Only a source port map is present, with no group ids.
        graph.addDataProvider(PortKeys.SOURCE_PORT_KEY, ports);
        PolylinePortRouter penalty = new PolylinePortRouter();
        penalty.configure(new LabelSettingsHolder(graph, router));
        assertNull(graph.getDataProvider(RoutingConfig.GROUP_KEY));
        assertSame(ports, graph.getDataProvider(PortKeys.SOURCE_PORT_KEY));
        penalty.reset();
        assertSame(ports, graph.getDataProvider(PortKeys.SOURCE_PORT_KEY));
        assertSame(b, e3.source());
    }
}
