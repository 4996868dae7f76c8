/*
 * Tests LabelPlacements on a two-node fixture. The edge's end candidates bottom, left and top come
 * from an edge map, and the target's LabelStore, with top reserved up front, limits which of them
 * are offered. The tests check the candidates at each end, their positions, and which of them fit
 * a given step between layout nodes. They also check that reserving a route's labels takes them
 * from the store and that releasing puts them back.
 */
package app.layout.partition;

import static app.layout.partition.SearchFixture.h;
import static app.layout.partition.SearchFixture.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.graph.Edge;
import app.graph.MutableElementMap;
import app.layout.LabelAnchor;
import app.layout.LabelCandidate;
import app.util.Maps;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class LabelPlacementsTest {
    private final SearchFixture f = new SearchFixture(new double[] {0, 0, 40, 50}, new double[] {200, 0, 40, 50});
    private final LabelCandidate bottom = LabelCandidate.of(0, 25, 2);
    private final LabelCandidate left = LabelCandidate.ofSide(8);
    private final LabelCandidate top = LabelCandidate.of(0, -25, 1);
    private final LabelStore store = new LabelStore(Arrays.asList(bottom, left, top));
    /**
     * end uses the same four numbers as the fixture's second node.
     */
    private final LayoutNode end = new LayoutNode(200, 0, 40, 50);
    private final LayoutNode below = new LayoutNode(200, 50, 40, 20);

    public LabelPlacementsTest() {
        MutableElementMap ends = Maps.createMap();
        ends.set(f.edge, Arrays.asList(bottom, left, top));
        f.graph.addDataProvider(LabelCandidate.END_KEY, ends);
        MutableElementMap stores = Maps.createMap();
        stores.set(f.target, store);
        f.graph.addDataProvider(LabelStore.KEY, stores);
        // Reserving top here is why every end list below holds only bottom and left.
        store.reserve(top);
    }

    @Test
    public void buildsTheCandidatesAtBothEndsAndPlacesThemOnASteps() {
        MutableElementMap anchors = Maps.createMap();
        // A start anchor of 4 creates a start candidate: the test expects one with sides 4, placed
        // at the path's first point (40, 25).
        anchors.set(f.edge, new LabelAnchor(4, true));
        f.graph.addDataProvider(LabelAnchor.START_KEY, anchors);
        f.graph.setPath(f.edge, SearchFixture.points(40, 25, 200, 25));

        LabelPlacements labels = new LabelPlacements(f.edge);
        // left, made by ofSide, is offered as a label but has no position, so getPositions gives
        // only bottom.
        assertEquals(Arrays.asList(bottom, left), labels.getLabels(false));
        assertEquals(Arrays.asList(bottom), labels.getPositions(false));
        assertEquals(new Point(220, 50), labels.getPosition(bottom, false));
        LabelCandidate atStart = (LabelCandidate) labels.getPositions(true).get(0);
        assertEquals(4, atStart.getSides());
        assertEquals(new Point(40, 25), labels.getPosition(atStart, true));

        // The step h(200, 240, 50) fits bottom, the narrower h(200, 210, 50) fits nothing, and the
        // vertical v(0, 50, 200) fits left instead.
        assertEquals(Arrays.asList(bottom), labels.getPlacements(below, end, h(200, 240, 50), false));
        assertEquals(Collections.EMPTY_LIST, labels.getPlacements(below, end, h(200, 210, 50), false));
        assertEquals(Arrays.asList(left), labels.getPlacements(new LayoutNode(180, 0, 20, 50), end, v(0, 50, 200), false));
        // At the start end the only placement expected is the anchored candidate.
        assertEquals(Arrays.asList(atStart), labels.getPlacements(new LayoutNode(20, 0, 20, 50), new LayoutNode(40, 0, 10, 50), v(0, 50, 40), true));
    }

    @Test
    public void reservesAndReleasesThePlacementsOfAPathInTheStore() {
        // A route of two nodes, below then end, whose last step is the h(200, 240, 50) that the
        // previous test showed fits bottom.
        PathNode last = new PathNode(end);
        last.setPredecessor(new PathNode(below));
        last.setSpec(h(200, 240, 50));
        RoutePath route = new RoutePath(last);

        LabelPlacements labels = new LabelPlacements(f.edge);
        labels.reserveLabels(route, false);
        // After reserving, only left is available, and a fresh LabelPlacements for the same edge
        // sees the same reduced store.
        assertEquals(Arrays.asList(left), store.getAvailable());
        assertEquals(Arrays.asList(left), new LabelPlacements(f.edge).getLabels(false));
        labels.releaseLabels(route, false);
        // Releasing gives back bottom but not top, which the constructor reserved outside any
        // route.
        assertEquals(Arrays.asList(bottom, left), store.getAvailable());
    }

    @Test
    public void anEdgeWithoutCandidatesTakesWhatTheStoreHasLeft() {
        // plain has no entry in the END_KEY map. The test expects the target end to fall back to
        // what the store has left and the start end to be empty.
        Edge plain = f.graph.createEdge(f.source, f.target);
        LabelPlacements labels = new LabelPlacements(plain);
        assertEquals(Arrays.asList(bottom, left), labels.getLabels(false));
        assertTrue(labels.getLabels(true).isEmpty());
    }
}
