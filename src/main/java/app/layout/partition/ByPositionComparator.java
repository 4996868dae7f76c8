/*
 * Orders label cells by ascending position for sorting; both arguments must be LabelCell
 * instances, and equal positions compare as zero.
 */
package app.layout.partition;

import app.layout.cells.LabelCell;

import java.util.Comparator;

class ByPositionComparator implements Comparator {
    private final LabelCellLayouter outer;

    ByPositionComparator(LabelCellLayouter labelCellLayouter) {
        this.outer = labelCellLayouter;
    }

    public int compare(Object first, Object second) {
        double i = ((LabelCell) first).getPosition();
        double j = ((LabelCell) second).getPosition();
        return i < j ? -1 : i > j ? 1 : 0;
    }
}
