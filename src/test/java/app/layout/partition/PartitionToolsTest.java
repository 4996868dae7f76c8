/*
 * Checks small helpers of the partition router one at a time. Each test builds its own objects and
 * shares no state with any other test. Covered are clock and threshold helpers, cheapest-candidate
 * tracking, three sort orders, a remap of positions along a path, grid snapping of route anchors
 * and node-pair equality.
 */
package app.layout.partition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.MutableElementMap;
import app.layout.cells.LabelCell;
import app.util.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PartitionToolsTest {
    @Test
    public void adaptiveTimerReadsTheClockOnlyOnTheTicksItSchedules() throws InterruptedException {
        long now = System.currentTimeMillis();
        // Both timestamps given to late lie in the past, yet ticks 1 to 49 answer false and only
        // tick 50 answers true, so the clock is first read at tick 50 and not again at tick 51.
        AdaptiveTimer late = new AdaptiveTimer(now - 2000, now - 1000);
        for (long tick = 1; tick < 50; tick++) {
            assertFalse(late.tick(tick));
        }
        assertTrue(late.tick(50));
        assertFalse(late.tick(51));

        // about 510 ms left after 10 s for 50 ticks: the next read comes 2 ticks on
        AdaptiveTimer timer = new AdaptiveTimer(now - 10000, now + 1020);
        assertFalse(timer.tick(50));
        // After the 1100 ms sleep the 1020 ms that were left are spent. Tick 51 still answers
        // false because no clock read is scheduled there, and tick 52, the scheduled read, reports
        // it.
        Thread.sleep(1100);
        assertFalse(timer.tick(51));
        assertTrue(timer.tick(52));
    }

    @Test
    public void incrementingTriggerFiresAtGrowingGapsUntilAValueIsSkipped() {
        // Matches land at 10, 20, 40, 70 and 110, so the gap to the next match grows by 10 after
        // each hit: 10, 20, 30, 40.
        IncrementingTrigger trigger = new IncrementingTrigger(10);
        List fired = new ArrayList();
        for (long value = 1; value <= 110; value++) {
            if (trigger.matches(value)) {
                fired.add(value);
            }
        }
        assertEquals(Arrays.asList(10L, 20L, 40L, 70L, 110L), fired);
        // Here 15 passes the first mark of 10 without equalling it, and after that 20 does not
        // match either.
        IncrementingTrigger skipped = new IncrementingTrigger(10);
        assertFalse(skipped.matches(5));
        assertFalse(skipped.matches(15));
        assertFalse(skipped.matches(20));
    }

    @Test
    public void candidateTrackerKeepsTheCheapestAndTellsTheLatestGroup() {
        CompoundLayoutNode first = new CompoundLayoutNode(1, 5);
        CompoundLayoutNode cheaper = new CompoundLayoutNode(1, 3);
        // The first constructor argument is the group that getState reports. Offering cheaper,
        // with 3 against first's 5, makes it the best.
        CandidateTracker tracker = new CandidateTracker(first);
        tracker.offer(cheaper);
        assertEquals(1, CandidateTracker.getState(tracker));
        assertSame(cheaper, CandidateTracker.getBest(tracker));
        // A node of group 2 moves the reported state to 2.
        tracker.offer(new CompoundLayoutNode(2, 4));
        assertEquals(2, CandidateTracker.getState(tracker));
        // A new node with the same 3 does not replace cheaper, so a tie keeps the earlier best.
        tracker.offer(new CompoundLayoutNode(1, 3));
        assertSame(cheaper, CandidateTracker.getBest(tracker));
    }

    @Test
    public void comparatorsOrderByPositionRankAndPriority() {
        LabelCell one = new LabelCell(1);
        LabelCell two = new LabelCell(2);
        LabelCell three = new LabelCell(3);
        List cells = new ArrayList(Arrays.asList(three, one, two));
        // The cells given in the order 3, 1, 2 sort ascending to 1, 2, 3.
        Collections.sort(cells, new ByPositionComparator(new LabelCellLayouter()));
        assertEquals(Arrays.asList(one, two, three), cells);

        MutableElementMap ranks = Maps.createMap();
        ranks.set("a", new RankedEntry(1));
        ranks.set("b", new RankedEntry(5));
        ranks.set("c", new RankedEntry(3));
        List elements = new ArrayList(Arrays.asList("a", "b", "c"));
        // Ranks 1, 5 and 3 for a, b and c sort descending to b, c, a.
        Collections.sort(elements, new DescendingValueComparator(ranks, new RankingSupport()));
        assertEquals(Arrays.asList("b", "c", "a"), elements);

        QueueEntry low = new QueueEntry(3.0, 1);
        QueueEntry high = new QueueEntry(3.0000001, 5);
        QueueEntry first = new QueueEntry(1.0, 0);
        List entries = new ArrayList(Arrays.asList(low, high, first));
        // first, at 1.0, leads. The 1e-7 gap between 3.0 and 3.0000001 does not decide the order
        // of the other two; high, with the larger second value 5, comes before low.
        Collections.sort(entries, new PointOrderComparator(new NodePriorityQueue()));
        assertEquals(Arrays.asList(first, high, low), entries);
    }

    @Test
    public void swapNeighborMapMovesTheNodesBetweenTheTwoPositions() {
        // Five path nodes are chained at x = 0 to 4, and owner holds the route ending at the last
        // of them.
        PathNode node = new PathNode(new LayoutNode(0, 0, 1, 1));
        for (int i = 1; i < 5; i++) {
            PathNode next = new PathNode(new LayoutNode(i, 0, 1, 1));
            next.setPredecessor(node);
            node = next;
        }
        RouteOwner owner = new RouteOwner(new RoutePath(node));
        // Going from 3 to 1, positions 1 to 3 rotate: toIndex maps 1→3, 2→1 and 3→2, toLevel maps
        // them the inverse way, 1→2, 2→3 and 3→1, and positions 0 and 4 stay put.
        SwapNeighborMap down = new SwapNeighborMap(owner, 3, 1);
        // The third row shows that the map from 1 to 3 gives as toIndex the inverse of the map
        // from 3 to 1.
        SwapNeighborMap up = new SwapNeighborMap(owner, 1, 3);
        int[][] maps = new int[3][5];
        for (int t = 0; t < 5; t++) {
            maps[0][t] = down.toIndex(t);
            maps[1][t] = down.toLevel(t);
            maps[2][t] = up.toIndex(t);
        }
        assertArrayEquals(new int[][] {{0, 3, 1, 2, 4}, {0, 2, 3, 1, 4}, {0, 2, 3, 1, 4}}, maps);
    }

    @Test
    public void routeAnchorSnapsToTheGridWhenAGridLineFits() {
        RoutingGrid grid = new RoutingGrid(0, 0, 10);
        RouteAnchor snapped = new RouteAnchor(new OrientedInterval(new Interval(3, 27), true), grid);
        assertEquals(10, snapped.anchor.getMin(), 0);
        assertEquals(20, snapped.anchor.getMax(), 0);
        assertEquals(1, snapped.refCount);
        // No grid line lies between 3 and 7, so the endpoint's own range is kept.
        RouteAnchor kept = new RouteAnchor(new EndpointSpec(3, 7, 50, true), grid);
        assertEquals(3, kept.anchor.getMin(), 0);
        assertEquals(7, kept.anchor.getMax(), 0);
        Interval raw = new Interval(3, 27);
        // Without a grid, the very Interval instance passed in becomes the anchor.
        assertSame(raw, new RouteAnchor(new OrientedInterval(raw, true), null).anchor);
    }

    @Test
    public void nodePairsAreEqualForTheSameCellsInTheSameOrder() {
        PartitionGrid grid = new PartitionGrid();
        PartitionCell a = new PartitionCell(0, 0, 10, 10);
        PartitionCell b = new PartitionCell(10, 0, 10, 10);
        assertEquals(new NodePair(grid, a, b), new NodePair(grid, a, b));
        assertEquals(new NodePair(grid, a, b).hashCode(), new NodePair(grid, a, b).hashCode());
        // Order matters: the pair b, a differs from a, b.
        assertNotEquals(new NodePair(grid, a, b), new NodePair(grid, b, a));
    }
}
