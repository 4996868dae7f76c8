package app.layout.partition;

/**
 * A closed range of numbers.
 */
class Interval {
    private final double min;
    private final double max;

    Interval(double min, double max) {
        this.min = min;
        this.max = max;
    }

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }

    double getStart() {
        return getMin();
    }

    double getEnd() {
        return getMax();
    }

    /**
     * Whether the ranges share a number; ranges that only touch do.
     */
    boolean intersects(Interval other) {
        return min <= other.max && other.min <= max;
    }

    boolean covers(Interval other) {
        return min <= other.min && other.max <= max;
    }

    /**
     * The smallest range that holds both.
     */
    static Interval union(Interval first, Interval second) {
        return new Interval(Math.min(first.min, second.min), Math.max(first.max, second.max));
    }
}
