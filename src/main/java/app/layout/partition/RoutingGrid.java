package app.layout.partition;

/**
 * The grid paths are snapped to: lines at x = originX + k * spacing and y = originY + k * spacing.
 */
class RoutingGrid {
    private final double originX;
    private final double originY;
    private final double spacing;

    RoutingGrid(double originX, double originY, double spacing) {
        this.originX = originX;
        this.originY = originY;
        this.spacing = spacing;
    }

    /**
     * Whether a grid line lies in the range: an x line when vertical (the range holds the x
     * positions of a vertical segment), else a y line.
     */
    boolean canAlign(Interval range, boolean vertical) {
        Interval lines = align(range, vertical);
        return lines.getMin() <= lines.getMax();
    }

    /**
     * The range from the first to the last grid line in the range.
     */
    Interval align(Interval range, boolean vertical) {
        double origin = vertical ? originX : originY;
        double first = origin + Math.ceil((range.getMin() - origin) / spacing) * spacing;
        double last = origin + Math.floor((range.getMax() - origin) / spacing) * spacing;
        return new Interval(first, last);
    }
}
