/*
 * Tests bend points and a snapping bend handler. Created points keep their frame and data, fall
 * back to the default frame, and sort by position. Adjusting a point keeps it in its zone.
 * Snapping pulls a dragged coordinate onto a nearby target only within a screen distance divided
 * by the view's zoom, and only on an axis the drag changed. The handler() helper builds the shared
 * fixture: a view at zoom 2, two targets, a snap distance of 10 and a drag that begins at (90,
 * 50).
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import a.geom.Point;

public class BendPointTest {
    @Test
    public void createdPointsKeepTheirPartsAndSortByPosition() {
        Object data = new Object();
        Drawable frame = new BoxPainter((g, x1, y1, x2, y2) -> { });
        BendPoint own = BendPoint.create(2.0, frame, false, 1.0, data);
        // The four-argument form with a null frame gives the default frame and no data, which the
        // next asserts check.
        BendPoint fallback = BendPoint.create(3.0, null, true, 2.0);
        assertSame(frame, own.getFrame(null, null));
        assertSame(data, own.getData());
        assertSame(BendPoint.DEFAULT.getFrame(null, null), fallback.getFrame(null, null));
        assertNull(fallback.getData());

        List<BendPoint> points = new ArrayList<>(List.of(fallback, BendPoint.create(1.0, null, false, 0), own));
        Collections.sort(points);
        assertEquals(List.of(1.0, 2.0, 3.0), List.of(points.get(0).getPosition(), points.get(1).getPosition(), points.get(2).getPosition()));
    }

    @Test
    public void createdPointsStayInTheirMotionZone() {
        Point root = new Point(1, 2);
        Point2D.Double p = new Point2D.Double(2, 3);
        // The free point moves (2, 3) when adjusted, so afterwards only the adjusted location is a
        // valid bend and the original spot is rejected.
        BendPoint free = BendPoint.create(0, null, false, 0.5);
        assertEquals(BendPoint.STATE_MOVED, free.adjustPoint(root, p, (byte) 0));
        assertTrue(free.isValidBend(root, new Point(p.x, p.y), (byte) 0));
        assertFalse(free.isValidBend(root, new Point(2, 3), (byte) 0));
        // With the flag set to true, a point 0.1 away from the root is placed exactly on the root.
        p.setLocation(1.1, 2);
        BendPoint.create(0, null, true, 0.5).adjustPoint(root, p, (byte) 0);
        assertEquals(root, p);
    }

    private SnappingBendHandler handler() {
        TreeModelView view = new TreeModelView();
        view.zoom = 2;
        // Targets at (100, 0) and (40, 47) with a snap distance of 10 screen pixels, which is 10 /
        // 2 = 5 model units at zoom 2.
        SnappingContext owner = new SnappingContext(view, List.of(new Point(100, 0), new Point(40, 47)), 10);
        return new SnappingBendHandler(owner, 0, null, new Point(90, 50), new BendInfo(true, true));
    }

    @Test
    public void snapsWithinTheDistanceDividedByZoom() {
        SnappingBendHandler handler = handler();
        Point2D.Double near = new Point2D.Double(103, 50);
        // x = 103 is 3 units from the target x 100, within the 5 allowed, so x snaps to 100 and y
        // keeps 50.
        assertEquals(3, handler.adjustPoint(null, near, (byte) 0));
        assertEquals(new Point2D.Double(100, 50), near);
        // 8 model units is within 10 screen pixels, but not at zoom 2
        Point2D.Double far = new Point2D.Double(108, 50);
        assertEquals(0, handler.adjustPoint(null, far, (byte) 0));
        assertEquals(new Point2D.Double(108, 50), far);

        // Only the snapped position counts as a valid bend; the unsnapped (103, 50) does not.
        assertTrue(handler.isValidBend(null, new Point(100, 50), (byte) 0));
        assertFalse(handler.isValidBend(null, new Point(103, 50), (byte) 0));
    }

    @Test
    public void onlyAnAxisTheDragMovedSnaps() {
        SnappingBendHandler handler = handler();
        // y stays at 50 where the drag began, so the target at y 47 does not pull it
        Point2D.Double point = new Point2D.Double(42, 50);
        assertEquals(3, handler.adjustPoint(null, point, (byte) 0));
        assertEquals(new Point2D.Double(40, 50), point);
        // Here y moved from 50 to 46, so it is 1 unit from the target's 47 and snaps too, giving
        // (40, 47).
        Point2D.Double moved = new Point2D.Double(42, 46);
        handler.adjustPoint(null, moved, (byte) 0);
        assertEquals(new Point2D.Double(40, 47), moved);
    }
}
