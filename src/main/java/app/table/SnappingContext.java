package app.table;

import java.util.Collection;
import java.util.Iterator;

import a.geom.Point;

/**
 * The owner of snapping bend points: the view, the snap targets and the snap distance.
 */
class SnappingContext {
    final TreeModelView view;
    /**
     * The targets, as points; a coordinate of a target is a snap line along that axis.
     */
    final Collection snapTargets;
    // in screen pixels
    private final double snapDistance;

    SnappingContext(TreeModelView view, Collection snapTargets, double snapDistance) {
        this.view = view;
        this.snapTargets = snapTargets;
        this.snapDistance = snapDistance;
    }

    static double getSnapDistance(SnappingContext owner) {
        return owner.snapDistance;
    }

    /**
     * Moves each axis the info allows onto the nearest target coordinate within the radius, in
     * model units. Gives the point itself when nothing is near.
     */
    static Point snap(SnappingContext owner, double x, double y, double radius, Collection targets, BendInfo info) {
        double sx = x;
        double sy = y;
        double bestX = Double.POSITIVE_INFINITY;
        double bestY = Double.POSITIVE_INFINITY;
        for (Iterator it = targets.iterator(); it.hasNext(); ) {
            Point target = (Point) it.next();
            double dx = Math.abs(target.x - x);
            double dy = Math.abs(target.y - y);
            if (info.horizontal && dx <= radius && dx < bestX) {
                bestX = dx;
                sx = target.x;
            }
            if (info.vertical && dy <= radius && dy < bestY) {
                bestY = dy;
                sy = target.y;
            }
        }
        return new Point(sx, sy);
    }
}
