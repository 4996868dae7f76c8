package app.table;

import a.geom.Point;
import java.awt.geom.Point2D;

/**
 * A bend point that may move at most its motion zone away from its root coordinates; a rigid
 * one may not move at all.
 */
class MotionZoneBendPoint extends BendPoint {
    private final boolean rigid;
    private final double motionZone;

    MotionZoneBendPoint(double position, Drawable frame, boolean rigid, double motionZone, Object data) {
        super(position, frame, data);
        this.rigid = rigid;
        this.motionZone = motionZone;
    }

    private double zone() {
        return rigid ? 0.0D : motionZone;
    }

    // A point pulled onto the edge may lie a rounding error outside it; it still counts as inside.
    private boolean inZone(Point rootCoordinates, double x, double y) {
        return rootCoordinates.distance(x, y) <= zone() * (1 + 1e-9);
    }

    /**
     * Pulls a point outside the zone back onto its edge, towards the root coordinates.
     */
    public byte adjustPoint(Point rootCoordinates, Point2D.Double point, byte state) {
        if (inZone(rootCoordinates, point.x, point.y)) {
            return STATE_NONE;
        }
        double scale = zone() / rootCoordinates.distance(point);
        point.x = rootCoordinates.x + (point.x - rootCoordinates.x) * scale;
        point.y = rootCoordinates.y + (point.y - rootCoordinates.y) * scale;
        return STATE_MOVED;
    }

    public boolean isValidBend(Point rootCoordinates, Point coordinates, byte state) {
        return inZone(rootCoordinates, coordinates.x, coordinates.y);
    }
}
