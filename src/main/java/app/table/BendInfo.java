package app.table;

/**
 * Which axes of a dragged bend may snap.
 */
class BendInfo {
    final boolean horizontal;
    final boolean vertical;

    BendInfo(boolean horizontal, boolean vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /**
     * Only an axis along which the bend has left its starting coordinates snaps.
     */
    BendInfo forOffset(double dx, double dy) {
        return new BendInfo(horizontal && dx != 0, vertical && dy != 0);
    }
}
