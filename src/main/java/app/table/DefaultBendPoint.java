package app.table;

/**
 * A bend point that may move anywhere.
 */
class DefaultBendPoint extends MotionZoneBendPoint {
    DefaultBendPoint(double position, Drawable frame) {
        super(position, frame, false, Double.POSITIVE_INFINITY, null);
    }
}
