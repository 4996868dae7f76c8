/*
 * Tests small adapters that forward to callbacks: an action that resolves a target and performs
 * code 0 on it, a box painter that draws one unit segment, and an empty painter. It also covers an
 * error sink that keeps the latest error and two item filters backed by a graph. The shared calls
 * list records each callback's arguments in order.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.junit.Test;

import app.graph.GraphNode;

public class AdaptersTest {
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void actionPerformsCodeZeroOnTheResolvedTarget() {
        Object target = new Object();
        ActionEvent event = new ActionEvent(this, 1, "copy");
        ActionBinding action = new ActionBinding(new ActionHost() {
            public Object resolve(ActionEvent e) {
                calls.add(e);
                return target;
            }

            // The host records the code and the target, so the test can check that resolve runs
            // before perform.
            public void perform(byte code, Object t) {
                calls.add(code);
                calls.add(t);
            }
        }, "copy");
        assertEquals("copy", action.getValue(Action.NAME));
        action.actionPerformed(event);
        assertEquals(List.of(event, (byte) 0, target), calls);
    }

    @Test
    public void boxPaintsOneUnitSegmentAndEmptyPaintsNothing() {
        Graphics2D g = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB).createGraphics();
        // The lambda receives the graphics and the segment ends. The box draws only (0,0) to (1,0)
        // yet reports bounds of 100 by 100.
        BoxPainter box = new BoxPainter((gr, x1, y1, x2, y2) -> calls.add(List.of(gr, x1, y1, x2, y2)));
        box.paint(g);
        assertEquals(List.of(List.of(g, 0.0, 0.0, 1.0, 0.0)), calls);
        assertEquals(new Rectangle(0, 0, 100, 100), box.getBounds());

        Paintable empty = new EmptyPainter();
        empty.paint(g);
        assertTrue(empty.getBounds().isEmpty());
    }

    @Test
    public void errorCaptureKeepsTheLatestError() {
        Throwable[] box = new Throwable[1];
        // Each onError replaces the boxed error, so only the second one survives.
        ErrorCapture capture = new ErrorCapture(null, box);
        Throwable second = new IllegalStateException();
        capture.onError(new RuntimeException());
        capture.onError(second);
        assertSame(second, box[0]);
    }

    @Test
    public void filtersAskTheirOwners() {
        TreeModelView graph = new TreeModelView();
        TreeModelView other = new TreeModelView();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        GraphFilters filters = new GraphFilters();
        // Exclusion is per graph: a is refused for graph but accepted for other.
        filters.exclude(graph, a);
        assertFalse(new ExcludeGraphFilter(filters, graph).accept(a));
        assertTrue(new ExcludeGraphFilter(filters, graph).accept(b));
        assertTrue(new ExcludeGraphFilter(filters, other).accept(a));

        // The predicate gets the filter's graph and the item as a node. An item that is not a node
        // fails with ClassCastException.
        NodeFilter nodes = new NodeFilter((g, n) -> g == graph && n == a, graph);
        assertTrue(nodes.accept(a));
        assertFalse(nodes.accept(b));
        try {
            nodes.accept("x");
            fail();
        } catch (ClassCastException e) {
            // items must be nodes
        }
    }
}
