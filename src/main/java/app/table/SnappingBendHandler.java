/*
 * Bend point whose dragged position is pulled onto nearby snap targets of its SnappingContext,
 * with the offset from its starting coordinates passed through BendInfo into the search;
 * adjustPoint applies the snap and isValidBend checks that a point is already snapped.
 */
package app.table;

import a.geom.Point;
import java.awt.geom.Point2D;

class SnappingBendHandler extends BendPoint {
   private final SnappingContext owner;
   private final Point initialCoordinates;
   private final BendInfo bendInfo;

   SnappingBendHandler(SnappingContext owner, double position, Drawable frame, Point initialCoordinates, BendInfo bendInfo) {
      super(position, frame);
      this.owner = owner;
      this.initialCoordinates = initialCoordinates;
      this.bendInfo = bendInfo;
   }

   public byte adjustPoint(Point rootCoordinates, Point2D.Double point, byte state) {
      // rootCoordinates and state are unused; only the drag offset from initialCoordinates shapes
      // the snap.
      double dx = point.x - this.initialCoordinates.x;
      double dy = point.y - this.initialCoordinates.y;
      // The snap distance is divided by the view's zoom: a distance of 10 at zoom 2 gives a radius
      // of 5, at zoom 0.5 a radius of 20.
      Point adjustedCoordinates = SnappingContext.snap(this.owner, point.x, point.y, SnappingContext.getSnapDistance(this.owner) / this.owner.view.getZoom(), this.owner.snapTargets, this.bendInfo.forOffset(dx, dy));
      int stateFlag = STATE_NONE;
      // move the point onto the snapped position and report it as bent
      if (point.x != adjustedCoordinates.x || point.y != adjustedCoordinates.y) {
         stateFlag = STATE_BENT;
         point.x = adjustedCoordinates.x;
         point.y = adjustedCoordinates.y;
      }

      return (byte)stateFlag;
   }

   public boolean isValidBend(Point rootCoordinates, Point coordinates, byte state) {
      double dx = coordinates.x - this.initialCoordinates.x;
      double dy = coordinates.y - this.initialCoordinates.y;
      Point adjustedCoordinates = SnappingContext.snap(this.owner, coordinates.x, coordinates.y, SnappingContext.getSnapDistance(this.owner) / this.owner.view.getZoom(), this.owner.snapTargets, this.bendInfo.forOffset(dx, dy));
      // Accepts the point only if the same snap as in adjustPoint would leave it unchanged.
      return adjustedCoordinates.equals(coordinates);
   }
}
