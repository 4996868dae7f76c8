/*
 * Holds an interval snapped to the routing grid when a grid is given and accepts it, otherwise the
 * interval unchanged. It also holds x and y offsets, a reference count starting at one, and an
 * optional segment.
 */
package app.layout.partition;

class RouteAnchor {
   final Interval anchor;
   double offsetX;
   double offsetY;
   int refCount;
   RouteSegment segment;

   RouteAnchor(OrientedInterval span, RoutingGrid grid) {
      this.anchor = grid != null && grid.canAlign(span.getInterval(), span.isVertical()) ? grid.align(span.getInterval(), span.isVertical()) : span.getInterval();
      this.refCount = 1;
   }

   RouteAnchor(EndpointSpec spec, RoutingGrid grid) {
      Interval interval = spec.getInterval();
      // For an endpoint spec the vertical flag is inverted before alignment, so a vertical spec is
      // aligned as horizontal.
      this.anchor = grid != null && grid.canAlign(interval, !spec.isVertical()) ? grid.align(interval, !spec.isVertical()) : interval;
      this.refCount = 1;
   }
}
