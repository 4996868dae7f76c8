/*
 * Abstract base for a point at a position along an edge path, ordered by that position and holding
 * a drawable frame and optional data. Subclasses decide through adjustPoint and isValidBend how a
 * dragged point is corrected and whether it is accepted, and the create factories build
 * motion-zone variants.
 */
package app.table;

import a.base.DoubleComparison;
import a.geom.Point;
import java.awt.geom.Point2D;

public abstract class BendPoint implements Comparable {
   /**
    * Codes for the state byte passed to and returned from adjustPoint and isValidBend.
    */
   public static final byte STATE_NONE = 0;
   public static final byte STATE_ALIGNED = 1;
   public static final byte STATE_MOVED = 2;
   public static final byte STATE_BENT = 3;
   private double position;
   private Drawable frame;
   private Object data;
   public static final BendPoint DEFAULT = new DefaultBendPoint(0.0D, new DefaultDrawable());

   protected BendPoint(double position) {
      this(position, null);
   }

   protected BendPoint(double position, Drawable frame) {
      this(position, frame, null);
   }

   protected BendPoint(double position, Drawable frame, Object data) {
      this.position = position;
      // A null frame falls back to whatever DEFAULT hands out for a null path and null
      // coordinates.
      this.frame = frame != null ? frame : DEFAULT.getFrame(null, null);
      this.data = data;
   }

   public Object getData() {
      return this.data;
   }

   protected void setData(Object data) {
      this.data = data;
   }

   public double getPosition() {
      return this.position;
   }

   public abstract byte adjustPoint(Point rootCoordinates, Point2D.Double point, byte state);

   public abstract boolean isValidBend(Point rootCoordinates, Point coordinates, byte state);

   /**
    * Sorting bend points orders them by position; anything other than a BendPoint throws
    * ClassCastException at the cast.
    */
   public int compareTo(Object objX) {
      BendPoint other = (BendPoint)objX;
      return DoubleComparison.compare(this.getPosition(), other.getPosition());
   }

   /**
    * The base version ignores both arguments and returns the frame fixed at construction.
    */
   public Drawable getFrame(EdgePath path, Point rootCoordinates) {
      return this.frame;
   }

   public static BendPoint create(double position, Drawable frame, boolean rigid, double motionZone) {
      return new MotionZoneBendPoint(position, frame, rigid, motionZone, null);
   }

   public static BendPoint create(double position, Drawable frame, boolean rigid, double motionZone, Object data) {
      return new MotionZoneBendPoint(position, frame, rigid, motionZone, data);
   }
}
