package app.layout.partition;

/**
 * The result of counting crossings with one routed segment in a cell: the number of crossings,
 * and the slot that keeps the order of two segments that still run side by side.
 */
class PendingSegment {
    private final int count;
    private final EdgeSlot segment;

    PendingSegment(int count, EdgeSlot segment) {
        this.count = count;
        this.segment = segment;
    }

    int getCount() {
        return count;
    }

    boolean hasSegment() {
        return segment != null;
    }

    EdgeSlot getSegment() {
        return segment;
    }
}
