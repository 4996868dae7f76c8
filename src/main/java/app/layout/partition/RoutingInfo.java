package app.layout.partition;

import app.graph.ElementList;

/**
 * What the routed paths left in a cell: the styles of their segments through it.
 */
class RoutingInfo {
    private ElementList segmentStyles;

    /**
     * The styles of the segments already routed through the cell, or null when there are none.
     */
    ElementList getSegmentStyles() {
        return segmentStyles;
    }

    void addSegmentStyle(SegmentStyle style) {
        if (segmentStyles == null) {
            segmentStyles = new ElementList();
        }
        segmentStyles.add(style);
    }
}
