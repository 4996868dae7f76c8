package app.table;

import java.awt.Graphics2D;

/**
 * Draws a segment in its style.
 */
interface SegmentPainter {
    void paintSegment(Graphics2D g, double x1, double y1, double x2, double y2);
}
