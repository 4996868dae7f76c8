package app.layout.partition;

/**
 * Counts the crossings of a new segment with one routed segment in the same cell. Segments across
 * each other (one entering through a vertical border, the other through a horizontal one) cross
 * once. Segments along each other cross when the new one passes from one side of the routed one to
 * the other; while it still overlaps the routed one, a slot keeps the side it came from, so the
 * next cell can tell.
 */
class CrossingCounter {
    private final SegmentStyle owner;

    CrossingCounter(SegmentStyle owner) {
        this.owner = owner;
    }

    /**
     * @param style the new segment's style
     * @param slot the slot the new segment's edge left with the routed one in the previous cell, or
     *        null
     * @param first the range where the new segment enters
     * @param second the range where it leaves
     */
    PendingSegment countCrossings(SegmentStyle style, EdgeSlot slot, Interval first, Interval second) {
        EndpointSpec own = owner.getFirstEndpoint();
        if (own.isVertical() != style.getFirstEndpoint().isVertical()) {
            return new PendingSegment(1, null);
        }
        int before = slot != null ? slot.getIndex() : side(first, own.getInterval());
        int after = side(second, own.getInterval());
        if (after == 0) {
            return new PendingSegment(0, new EdgeSlot(style.getEdge(), owner.getEdge(), owner, before));
        }
        return new PendingSegment(before != 0 && before != after ? 1 : 0, null);
    }

    /**
     * -1 when the range lies before the routed one, 1 when after it, 0 when they overlap.
     */
    private static int side(Interval range, Interval own) {
        if (range.getMax() < own.getMin()) {
            return -1;
        }
        return range.getMin() > own.getMax() ? 1 : 0;
    }
}
