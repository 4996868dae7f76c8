package app.layout.partition;

import app.geom.Rectangle;

/**
 * One end of the edge being routed: the box of its end node.
 */
class EdgeEnd {
    private final Rectangle bounds;

    EdgeEnd(Rectangle bounds) {
        this.bounds = bounds;
    }

    Rectangle getBounds() {
        return bounds;
    }

    /**
     * Where a path at this end may cross nodes: the end node's box.
     */
    Rectangle getCrossingArea() {
        return getBounds();
    }
}
