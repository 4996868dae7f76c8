package app.layout.partition;

import app.layout.PathSegment;

/**
 * A segment of a route from one cell into a neighbouring one; the same as {@link PathSegment}.
 */
class RouteSegment extends PathSegment {
    RouteSegment(LayoutNode from, LayoutNode to) {
        super(from, to);
    }
}
