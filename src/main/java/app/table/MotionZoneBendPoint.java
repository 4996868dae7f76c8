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

    /**
     * Pulls a point outside the zone back onto its edge, towards the root coordinates.
     */
    public byte adjustPoint(Point rootCoordinates, Point2D.Double point, byte state) {
        double dx = point.x - rootCoordinates.x;
        double dy = point.y - rootCoordinates.y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance <= zone()) {
            return STATE_NONE;
        }
        double scale = zone() / distance;
        point.x = rootCoordinates.x + dx * scale;
        point.y = rootCoordinates.y + dy * scale;
        return STATE_MOVED;
    }

    public boolean isValidBend(Point rootCoordinates, Point coordinates, byte state) {
        return rootCoordinates.distance(coordinates) <= zone();
    }
}
