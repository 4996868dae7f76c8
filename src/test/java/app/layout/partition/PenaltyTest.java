/*
 * Drives each cost extension of the path search on small, hand-placed boxes and cells. The tests
 * check the per-endpoint step costs from computeCosts, the per-node costs from getPathCost, the
 * start nodes and endpoints an extension adds, and how it reacts to STEP and START events. Each
 * test takes a fresh SearchFixture and attaches one penalty with a minimal distance and a corner
 * distance. Several tests then set the penalty's cost to zero, call initialize again and expect
 * every charge to vanish. unregister stops the listeners, so later events leave path nodes as they
 * were.
 */
package app.layout.partition;

import static app.layout.partition.SearchFixture.at;
import static app.layout.partition.SearchFixture.costs;
import static app.layout.partition.SearchFixture.h;
import static app.layout.partition.SearchFixture.step;
import static app.layout.partition.SearchFixture.styledCosts;
import static app.layout.partition.SearchFixture.v;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.Edge;
import app.graph.MutableElementMap;
import app.graph.Node;
import app.layout.Direction;
import app.layout.LabelCandidate;
import app.layout.NodeInsets;
import app.layout.labels.LabelKeys;
import app.util.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Plays the path search: builds the context of one edge and calls the hooks of each cost extension
 * in the order the search calls them.
 */
public class PenaltyTest {
    /**
     * Boxes are x, y, width and height, the order SearchFixture.node reads them in; LEFT ends at x
     * = 20 and RIGHT starts at x = 200.
     */
    private static final double[] LEFT = {0, 0, 20, 40};
    private static final double[] RIGHT = {200, 0, 40, 40};
    private static final double[] SQUARE = {0, 0, 40, 40};
    private static final double[] SOURCE = {0, 0, 40, 50};
    private static final double[] TARGET = {200, 0, 40, 50};

    /**
     * Compares the whole cost array with a tolerance of 1e-9, so sums such as 2.5 + 2.5 need not
     * be exact.
     */
    private static void expect(double[] costs, double... expected) {
        assertArrayEquals(expected, costs, 1e-9);
    }

    /**
     * Builds a one-entry map for use as a data provider keyed by a graph element.
     */
    private static MutableElementMap mapOf(Object key, Object value) {
        MutableElementMap map = Maps.createMap();
        map.set(key, value);
        return map;
    }

    @Test
    public void crossingPenaltyChargesCrossingsWithRoutedSegmentsAndHandsOnItsSlots() {
        SearchFixture f = new SearchFixture(LEFT, RIGHT);
        // Cells a (x 40 to 60) and b (x 60 to 80) sit side by side. In a, across runs top to
        // bottom through the whole cell, and along runs left to right in the lane y 18 to 22.
        LayoutNode a = f.cell(40, 0, 20, 40);
        LayoutNode b = f.cell(60, 0, 20, 40);
        Edge across = f.graph.createEdge(f.source, f.target);
        Edge along = f.graph.createEdge(f.source, f.target);
        RoutedEdge acrossRoute = new RoutedEdge();
        // two styles of one routed edge count once
        a.getRoutingInfo().addSegmentStyle(new SegmentStyle(across, 0, h(40, 60, 0), h(40, 60, 40), acrossRoute));
        a.getRoutingInfo().addSegmentStyle(new SegmentStyle(across, 0, h(40, 60, 0), h(40, 60, 40), acrossRoute));
        a.getRoutingInfo().addSegmentStyle(new SegmentStyle(along, 0, v(18, 22, 40), v(18, 22, 60), new RoutedEdge()));
        f.costs.setEdgeCrossingCost(2.5);
        CrossingPenalty penalty = f.attach(new CrossingPenalty(), 0, 0);
        GroupContext context = f.context;

        PathNode parent = new PathNode(a);
        parent.setEndpoint(v(0, 40, 40));
        EndpointSpec[] endpoints = {v(0, 10, 60), v(15, 25, 60), v(30, 40, 60)};
        SegmentStyle straight = new SegmentStyle(f.edge, 0, v(0, 40, 40), endpoints[0], null);
        SegmentStyle intoLane = new SegmentStyle(f.edge, 1, v(30, 40, 40), endpoints[1], null);
        SegmentStyle downward = new SegmentStyle(f.edge, 1, v(0, 10, 40), endpoints[2], null);
        // Every endpoint on x = 60 crosses across once, for 2.5. downward goes from y 0..10 to y
        // 30..40, past along's lane as well, so it pays 2 × 2.5 = 5.0. intoLane ends in 15..25,
        // which overlaps that lane, and pays only 2.5.
        expect(styledCosts(penalty, parent, b, endpoints, straight, intoLane, downward), 2.5, 2.5, 5.0);

        PathNode next = step(parent, b, Direction.EAST);
        next.setSegmentStyle(intoLane);
        // The STEP event hands the chosen style's slot list to the new path node as the same list
        // instance.
        context.getGraph().fireNodeAdded(next, context, PenaltyListener.STEP);
        assertEquals(1, next.slots.size());
        assertSame(intoLane.slots, next.slots);

        // After unregister the STEP event no longer reaches the penalty, so later keeps null
        // slots.
        penalty.unregister(context);
        PathNode later = step(parent, b, Direction.EAST);
        later.setSegmentStyle(intoLane);
        context.getGraph().fireNodeAdded(later, context, PenaltyListener.STEP);
        assertNull(later.slots);

        // With a crossing cost of zero, initialize leaves every step free, and the STEP event
        // still leaves slots null.
        f.costs.setEdgeCrossingCost(0);
        penalty.initialize(context);
        expect(styledCosts(penalty, parent, b, endpoints, straight, intoLane, downward), 0, 0, 0);
        context.getGraph().fireNodeAdded(later, context, PenaltyListener.STEP);
        assertNull(later.slots);
        penalty.reset();
    }

    @Test
    public void crossingPenaltyCountsBackAlongStraightSegmentsAndReadsSlots() {
        SearchFixture f = new SearchFixture(LEFT, RIGHT);
        LayoutNode a0 = f.cell(20, 0, 20, 40);
        LayoutNode a = f.cell(40, 0, 20, 40);
        LayoutNode b = f.cell(60, 0, 20, 40);
        Edge other = f.graph.createEdge(f.source, f.target);
        a0.getRoutingInfo().addSegmentStyle(new SegmentStyle(other, 0, v(18, 22, 20), v(18, 22, 40), new RoutedEdge()));
        f.costs.setEdgeCrossingCost(2);
        CrossingPenalty penalty = f.attach(new CrossingPenalty(), 0, 0);

        // the edge ran above the other one when it entered a0
        PathNode first = new PathNode(a0);
        first.slots = new ArrayList(Arrays.asList(new EdgeSlot(f.edge, other, "lane", -1)));
        // The own style of parent runs the full height from x = 20 to x = 40, a straight run, so
        // the check reaches back to the slots recorded on first in a0.
        PathNode parent = step(first, a, Direction.EAST);
        parent.setSegmentStyle(new SegmentStyle(f.edge, 0, v(0, 40, 20), v(0, 40, 40), null));
        EndpointSpec[] endpoints = {v(0, 10, 60), v(30, 40, 60)};
        SegmentStyle above = new SegmentStyle(f.edge, 0, v(0, 40, 40), endpoints[0], null);
        SegmentStyle below = new SegmentStyle(f.edge, 0, v(0, 40, 40), endpoints[1], null);
        // a straight run ending below the other edge crosses it back in a0
        expect(styledCosts(penalty, parent, b, endpoints, above, below), 0, 2);
    }

    @Test
    public void edgeCrossingPenaltyChargesTheLabelWeightsOfTheTargetCell() {
        SearchFixture f = new SearchFixture(LEFT, RIGHT);
        LayoutNode a = f.cell(40, 0, 20, 40);
        LayoutNode b = f.cell(60, 0, 20, 40);
        LayoutNode c = f.cell(40, 40, 20, 40);
        // The label weights sum to 1.5 in b and 0.25 in c. With a crossing weight of 2, each step
        // into b costs 1.5 × 2 = 3 and the step into c costs 0.25 × 2 = 0.5.
        b.setProperty(RoutingProperties.EDGE_LABEL_WEIGHTS, Arrays.asList(1.0, 0.5));
        c.setProperty(RoutingProperties.EDGE_LABEL_WEIGHTS, Arrays.asList(0.25));
        f.costs.setCrossingWeight(2);
        EdgeCrossingPenalty penalty = f.attach(new EdgeCrossingPenalty(), 0, 0);
        PathNode parent = new PathNode(a);
        expect(costs(penalty, parent, b, v(0, 10, 60), v(20, 40, 60)), 3, 3);
        expect(costs(penalty, parent, c, h(40, 60, 40)), 0.5);

        f.costs.setCrossingWeight(0);
        penalty.initialize(f.context);
        expect(costs(penalty, parent, b, v(0, 10, 60), v(20, 40, 60)), 0, 0);
        penalty.reset();
    }

    @Test
    public void groupNodeEdgePenaltyChargesSteppingIntoForeignGroups() {
        SearchFixture f = new SearchFixture(SQUARE, TARGET);
        // The group node spans x 90 to 150 and covers cell b. The source is also flagged as a
        // group, which the last path-cost check relies on.
        Node group = f.node(90, -50, 60, 200);
        MutableElementMap groups = mapOf(group, true);
        groups.set(f.source, true);
        f.graph.addDataProvider(LabelKeys.groupNodeKey, groups);
        LayoutNode own = f.cell(0, 0, 40, 40, f.source);
        LayoutNode a0 = f.cell(40, 0, 20, 40);
        LayoutNode a = f.cell(60, 0, 30, 40);
        LayoutNode b = f.cell(90, 0, 30, 40, group);
        LayoutNode below = f.cell(60, 40, 30, 40);
        f.costs.setGroupNodeEdgeDistanceCost(4);
        GroupNodeEdgePenalty penalty = f.attach(new GroupNodeEdgePenalty(), 0, 0);
        PathNode first = new PathNode(a0);
        PathNode parent = step(first, a, Direction.EAST);
        EndpointSpec[] endpoints = {v(0, 20, 90), v(20, 40, 90)};
        // Both endpoints into the group's cell cost the full 4; the step down into below touches
        // no group and costs 0.
        expect(costs(penalty, parent, b, endpoints), 4, 4);
        expect(costs(penalty, parent, below, h(60, 90, 40)), 0);
        // getPathCost charges only the node lying in b; parent and first lie outside any foreign
        // group.
        assertEquals(4, penalty.getPathCost(step(parent, b, Direction.EAST)), 0);
        assertEquals(0, penalty.getPathCost(parent), 0);
        assertEquals(0, penalty.getPathCost(first), 0);
        // the edge's own source is not a foreign group
        assertEquals(0, penalty.getPathCost(step(new PathNode(own), a0, Direction.EAST)), 0);

        f.costs.setGroupNodeEdgeDistanceCost(0);
        penalty.initialize(f.context);
        expect(costs(penalty, parent, b, endpoints), 0, 0);
        assertEquals(0, penalty.getPathCost(step(parent, b, Direction.EAST)), 0);
        penalty.reset();
    }

    @Test
    public void groupNodeEdgePenaltyPadsGroupsAndChargesLeavingOnesNearTheTarget() {
        SearchFixture f = new SearchFixture(SQUARE, TARGET);
        Node group = f.node(90, -50, 60, 200);
        f.graph.addDataProvider(LabelKeys.groupNodeKey, mapOf(group, true));
        // padded by 5 + 55 on the right the group's box reaches x = 210, into the target's box
        f.graph.addDataProvider(NodeInsets.KEY, mapOf(group, new NodeInsets(0, 0, 0, 55)));
        LayoutNode a = f.cell(60, 0, 30, 40);
        LayoutNode b = f.cell(90, 0, 30, 40, group);
        f.costs.setGroupNodeEdgeDistanceCost(4);
        GroupNodeEdgePenalty penalty = f.attach(new GroupNodeEdgePenalty(), 5, 0);
        PathNode outside = step(new PathNode(f.cell(40, 0, 20, 40)), a, Direction.EAST);
        PathNode inside = step(outside, b, Direction.EAST);
        // Since the padded group reaches into the target's box, stepping from outside into b is
        // free, while stepping from inside b back out to a costs 4.
        expect(costs(penalty, outside, b, v(0, 40, 90)), 0);
        expect(costs(penalty, inside, a, v(0, 40, 90)), 4);
    }

    @Test
    public void intersectionPenaltyChargesNodesBesideAndBeyondAnOverlappingTarget() {
        SearchFixture f = new SearchFixture(new double[] {0, 0, 100, 50}, new double[] {100, 0, 50, 50});
        // The source box ends at x = 100 where the target box begins, and beside starts at x = 150
        // where the target ends, with the target listed in its input ports.
        LayoutNode beside = f.cell(150, 0, 10, 50);
        ((List) beside.getProperty(RoutingProperties.INPUT_PORTS)).add(f.target);
        LayoutNode away = f.cell(160, 0, 10, 50);
        IntersectionPenaltyRouter penalty = f.attach(new IntersectionPenaltyRouter(), 5, 0);
        GroupContext context = f.context;

        PathNode node = at(beside, Direction.EAST, v(10, 20, 150));
        // Only the endpoint at x = 150 within y 10..20 is charged 4. Moving it to x = 149 or down
        // to y 60..70 drops the charge.
        assertEquals(4, penalty.getPathCost(node), 0);
        assertEquals(0, penalty.getPathCost(at(beside, Direction.EAST, v(10, 20, 149))), 0);
        assertEquals(0, penalty.getPathCost(at(beside, Direction.EAST, v(60, 70, 150))), 0);

        PathNode farther = step(node, away, Direction.EAST);
        // The STEP events mark the node that moves on from beside into away, but not the node at
        // beside itself.
        context.getGraph().fireNodeAdded(node, context, PenaltyListener.STEP);
        context.getGraph().fireNodeAdded(farther, context, PenaltyListener.STEP);
        assertFalse(node.isMarked());
        assertTrue(farther.isMarked());
        // a node after a marked one is left alone even where it would be charged
        PathNode after = at(beside, Direction.EAST, v(10, 20, 150));
        after.setPredecessor(farther);
        context.getGraph().fireNodeAdded(after, context, PenaltyListener.STEP);
        assertTrue(after.isMarked());
        assertEquals(0, penalty.getPathCost(after), 0);
        // A START event leaves this node unmarked, even in away.
        PathNode start = at(away, Direction.EAST, v(10, 20, 160));
        context.getGraph().fireNodeAdded(start, context, PenaltyListener.START);
        assertFalse(start.isMarked());

        penalty.unregister(context);
        PathNode late = step(node, away, Direction.EAST);
        context.getGraph().fireNodeAdded(late, context, PenaltyListener.STEP);
        assertFalse(late.isMarked());

        // With the first Penalties argument changed from 2 to 0 and the penalty attached again,
        // the node that cost 4 now costs nothing.
        f.penalties = new Penalties(0, 10, 3);
        f.attach(penalty, 5, 0);
        assertEquals(0, penalty.getPathCost(node), 0);
        penalty.reset();
    }

    @Test
    public void intersectionPenaltyIsOffForApartBoxes() {
        // The target box starts at x = 120, 20 past the source's end at x = 100, so the two boxes
        // are apart.
        SearchFixture apart = new SearchFixture(new double[] {0, 0, 100, 50}, new double[] {120, 0, 50, 50});
        LayoutNode cell = apart.cell(170, 0, 10, 50);
        ((List) cell.getProperty(RoutingProperties.INPUT_PORTS)).add(apart.target);
        IntersectionPenaltyRouter penalty = apart.attach(new IntersectionPenaltyRouter(), 5, 0);
        GroupContext context = apart.context;
        PathNode node = at(cell, Direction.EAST, v(10, 20, 170));
        assertEquals(0, penalty.getPathCost(node), 0);
        // Unlike the touching case, a START event marks the node here.
        context.getGraph().fireNodeAdded(node, context, PenaltyListener.START);
        assertTrue(node.isMarked());

    }

    @Test
    public void minNodeCornerPenaltyKeepsEndsAwayFromCorners() {
        SearchFixture f = new SearchFixture(SOURCE, TARGET);
        // The cells split the source box at x = 20. right and below border the part named source
        // on its east and south sides.
        f.cell(0, 0, 20, 50);
        LayoutNode source = f.cell(20, 0, 20, 50);
        LayoutNode right = f.cell(40, 0, 10, 50);
        LayoutNode below = f.cell(20, 50, 20, 30);
        LayoutNode before = f.cell(190, 0, 10, 50);
        LayoutNode into = f.cell(200, 0, 20, 50);
        f.costs.setNodeCornerDistanceCost(2.7);
        MinNodeCornerPenalty penalty = f.attach(new MinNodeCornerPenalty(), 0, 10);
        GroupContext context = f.context;

        List starts = new ArrayList();
        // With a corner distance of 10, start endpoints keep 10 clear of the source's corners. The
        // side y 0..50 shared with right shrinks to 10..40, and the side x 20..40 shared with
        // below shrinks to 20..30, trimmed only at the corner x = 40.
        penalty.addStartNodes(starts);
        assertEquals(2, starts.size());
        assertSame(right, ((PathNode) starts.get(0)).getNode());
        assertTrue(v(10, 40, 40).sameAs(((PathNode) starts.get(0)).getEndpoint()));
        assertSame(below, ((PathNode) starts.get(1)).getNode());
        assertTrue(h(20, 30, 50).sameAs(((PathNode) starts.get(1)).getEndpoint()));

        PathNode parent = new PathNode(before);
        // Entering the target at y 5..30 comes within 10 of its top corner and costs 2; 10..40
        // keeps clear and costs 0. The step from into back to before is not charged.
        expect(costs(penalty, parent, into, v(5, 30, 200), v(10, 40, 200)), 2, 0);
        expect(costs(penalty, new PathNode(into), before, v(5, 30, 200)), 0);
        // collectEndpoints now returns two entries, the second being the trimmed range 10..40;
        // after unregister only one is left.
        List endpoints = context.getGraph().collectEndpoints(parent, into, context);
        assertEquals(2, endpoints.size());
        assertTrue(v(10, 40, 200).sameAs((EndpointSpec) endpoints.get(1)));

        PathNode out = new PathNode(right);
        out.setPredecessor(new PathNode(source));
        out.setEndpoint(v(5, 30, 40));
        // Leaving the source through 5..30 is charged the full corner cost of 2.7; leaving through
        // 10..40 is free.
        assertEquals(2.7, penalty.getPathCost(out), 1e-9);
        out.setEndpoint(v(10, 40, 40));
        assertEquals(0, penalty.getPathCost(out), 0);

        penalty.unregister(context);
        assertEquals(1, context.getGraph().collectEndpoints(parent, into, context).size());

        // At zero cost the penalty adds no start nodes and no extra endpoint.
        f.costs.setNodeCornerDistanceCost(0);
        penalty.initialize(context);
        starts.clear();
        penalty.addStartNodes(starts);
        assertTrue(starts.isEmpty());
        expect(costs(penalty, parent, into, v(5, 30, 200), v(10, 40, 200)), 0, 0);
        assertEquals(0, penalty.getPathCost(out), 0);
        assertEquals(1, context.getGraph().collectEndpoints(parent, into, context).size());
        penalty.reset();
    }

    @Test
    public void minimalNodeEdgePenaltyChargesStepsNearOtherNodes() {
        SearchFixture f = new SearchFixture(SOURCE, TARGET);
        Node other = f.node(100, 100, 20, 20);
        LayoutNode a = f.cell(80, 100, 20, 20);
        // b lies inside other's box (x 100 to 120). a borders it on the west, and above sits over
        // a.
        LayoutNode b = f.cell(100, 100, 20, 20, other);
        LayoutNode above = f.cell(80, 80, 20, 20);
        f.costs.setNodeEdgeDistanceCost(3);
        MinimalNodeEdgePenalty penalty = f.attach(new MinimalNodeEdgePenalty(), 0, 0);
        PathNode parent = step(new PathNode(f.cell(60, 100, 20, 20)), a, Direction.EAST);
        EndpointSpec[] endpoints = {v(100, 110, 100), v(110, 120, 100)};
        // Each endpoint into b costs 3, and the step into above costs 0. The node in b then gets a
        // path cost of 6, twice the step cost.
        expect(costs(penalty, parent, b, endpoints), 3, 3);
        expect(costs(penalty, parent, above, h(80, 100, 100)), 0);
        assertEquals(6, penalty.getPathCost(step(parent, b, Direction.EAST)), 0);
        assertEquals(0, penalty.getPathCost(step(parent, above, Direction.NORTH)), 0);

        f.costs.setNodeEdgeDistanceCost(0);
        penalty.initialize(f.context);
        expect(costs(penalty, parent, b, endpoints), 0, 0);
        assertEquals(0, penalty.getPathCost(step(parent, b, Direction.EAST)), 0);
        penalty.reset();
    }

    @Test
    public void minimalNodeEdgePenaltyLetsAStepPassWhereTheEndLabelStillFits() {
        SearchFixture f = new SearchFixture(SOURCE, TARGET);
        Node beside = f.node(180, 0, 20, 50);
        // the label sits on the target's left side, at (200, 25)
        f.graph.addDataProvider(LabelCandidate.END_KEY, mapOf(f.edge, Arrays.asList(LabelCandidate.of(-20, 0, 8))));
        LayoutNode q = f.cell(160, 0, 20, 50);
        LayoutNode c = f.cell(180, 0, 20, 50, beside);
        f.costs.setNodeEdgeDistanceCost(3);
        MinimalNodeEdgePenalty penalty = f.attach(new MinimalNodeEdgePenalty(), 5, 0);
        PathNode parent = new PathNode(q);
        // Only the range 20..30 holds the label's y of 25, and that endpoint costs 0; the range
        // 0..20 pays 3.
        expect(costs(penalty, parent, c, v(0, 20, 180), v(20, 30, 180)), 3, 0);
    }

    @Test
    public void nodeCrossingPenaltyChargesEnteringANode() {
        SearchFixture f = new SearchFixture(LEFT, RIGHT);
        Node other = f.node(100, 100, 20, 20);
        LayoutNode a = f.cell(80, 100, 20, 20);
        LayoutNode b = f.cell(100, 100, 20, 20, other);
        f.costs.setNodeCrossingWeight(5);
        NodeCrossingPenalty penalty = f.attach(new NodeCrossingPenalty(), 0, 0);
        PathNode first = new PathNode(f.cell(80, 80, 20, 20));
        PathNode parent = step(first, a, Direction.SOUTH);
        EndpointSpec[] endpoints = {v(100, 110, 100), v(110, 120, 100)};
        // Both endpoints into other's cell cost 5, and so does the node inside it. Stepping from
        // inside back out to a is free.
        expect(costs(penalty, parent, b, endpoints), 5, 5);
        PathNode inside = step(parent, b, Direction.EAST);
        assertEquals(5, penalty.getPathCost(inside), 0);
        assertEquals(0, penalty.getPathCost(first), 0);
        expect(costs(penalty, inside, a, v(100, 120, 100)), 0);

        f.costs.setNodeCrossingWeight(0);
        penalty.initialize(f.context);
        expect(costs(penalty, parent, b, endpoints), 0, 0);
        assertEquals(0, penalty.getPathCost(inside), 0);
        penalty.reset();
    }

    @Test
    public void nodeCrossingPenaltyAtThePathStartSparesNodesOverTheSourceAndChargesLeavingItOnlyWhenBoxedIn() {
        SearchFixture f = new SearchFixture(SQUARE, RIGHT);
        // onTop overlaps the source box from x = 30 to 40, so shared holds both nodes.
        Node onTop = f.node(30, 0, 30, 40);
        LayoutNode start = f.cell(0, 0, 30, 40, f.source);
        LayoutNode shared = f.cell(30, 0, 10, 40, f.source, onTop);
        f.costs.setNodeCrossingWeight(5);
        NodeCrossingPenalty penalty = f.attach(new NodeCrossingPenalty(), 0, 0);
        EndpointSpec[] endpoint = {v(0, 40, 30)};
        // At the path start, stepping into a cell whose nodes lie over the source is free.
        expect(costs(penalty, new PathNode(start), shared, endpoint), 0);
        // no cell free of nodes borders the start cell yet
        LayoutNode below = new LayoutNode(0, 40, 30, 20);
        below.setProperty(RoutingProperties.NODES, new ArrayList());
        expect(costs(penalty, new PathNode(start), below, h(0, 30, 40)), 5);
        // Once below is part of the partition, the step from start into it is free.
        f.partition.add(below);
        expect(costs(penalty, new PathNode(start), below, h(0, 30, 40)), 0);
        // After the path has left the start cell and come back, the same step into shared costs 5.
        PathNode later = step(new PathNode(below), start, Direction.NORTH);
        expect(costs(penalty, later, shared, endpoint), 5);
    }
}
