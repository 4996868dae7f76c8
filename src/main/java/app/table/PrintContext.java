package app.table;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * The graphics and the page format of a print job.
 */
class PrintContext {
    final Graphics2D graphics;
    final PageFormat pageFormat;

    PrintContext(Graphics2D graphics, PageFormat pageFormat) {
        this.graphics = graphics;
        this.pageFormat = pageFormat;
    }
}
