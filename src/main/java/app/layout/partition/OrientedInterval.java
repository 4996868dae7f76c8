package app.layout.partition;

/**
 * A range with the orientation of the segment it places: true when it holds the x positions of a
 * vertical segment, false when it holds the y positions of a horizontal one.
 */
class OrientedInterval {
    private final Interval interval;
    private final boolean vertical;

    OrientedInterval(Interval interval, boolean vertical) {
        this.interval = interval;
        this.vertical = vertical;
    }

    Interval getInterval() {
        return interval;
    }

    boolean isVertical() {
        return vertical;
    }
}
