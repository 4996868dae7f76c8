package app.table;

import java.awt.Font;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * A text block printed on a page. Its bounds are in page coordinates.
 */
public class PrintableLabel {
    Rectangle2D bounds = new Rectangle2D.Double();
    String text;
    Font font;
    TextLayout layout;
    PrintContext printContext;
}
