/*
 * Wraps a SegmentPainter as a Drawable that paints one segment from (0,0) to (1,0) and reports
 * fixed 100 by 100 bounds at the origin.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class BoxPainter implements Drawable {
   private final SegmentPainter shape;

   BoxPainter(SegmentPainter shape) {
      this.shape = shape;
   }

   public void paint(Graphics2D g2d) {
      this.shape.paintSegment(g2d, 0.0D, 0.0D, 1.0D, 0.0D);
   }

   public Rectangle getBounds() {
      return new Rectangle(0, 0, 100, 100);
   }
}
