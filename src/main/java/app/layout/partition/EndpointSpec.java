package app.layout.partition;

/**
 * A piece of the border between two cells through which a path may pass. A vertical border lies at
 * x = coordinate and spans y from min to max; a horizontal one lies at y = coordinate and spans x.
 */
class EndpointSpec {
    private final double min;
    private final double max;
    private final double coordinate;
    private final boolean vertical;

    EndpointSpec(double min, double max, double coordinate, boolean vertical) {
        this.min = min;
        this.max = max;
        this.coordinate = coordinate;
        this.vertical = vertical;
    }

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }

    double getCoordinate() {
        return coordinate;
    }

    boolean isVertical() {
        return vertical;
    }

    Interval getInterval() {
        return new Interval(min, max);
    }

    /**
     * Whether the other spec is the same piece of border.
     */
    boolean sameAs(EndpointSpec other) {
        return other != null && min == other.min && max == other.max && coordinate == other.coordinate
            && vertical == other.vertical;
    }

    boolean matches(EndpointSpec other) {
        return sameAs(other);
    }
}
