/*
 * Computes the bounds of a print title: a band as tall as the text plus 20 units, placed along one
 * edge of the imageable area and adjusted for the page orientation.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class TitleLayout extends PrintableLabel {

	void layoutTitle() {
		// Bounds are reset first, so null or empty text leaves a zero-size title.
		bounds.setFrame(0, 0, 0, 0);
		if (text != null && !"".equals(text)) {
			layout = new TextLayout(text, font, printContext.graphics.getFontRenderContext());
			double h = layout.getBounds().getHeight();
			// For text 12 units high, the band is 32 units high.
			h += 20;
			Paper paper = printContext.pageFormat.getPaper();
			if (printContext.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
				// In portrait, with imageable y 72 and height 648, a 32-unit band starts at y 688.
				bounds = new Rectangle2D.Double(paper.getImageableX(), paper.getImageableY() + paper.getImageableHeight() - h, paper.getImageableWidth(), h);
				return;
			}
			if (printContext.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
				// In landscape the paper axes swap, so the band's length is the imageable height.
				double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
				double y = paper.getImageableX() + paper.getImageableWidth() - h;
				bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), h);
				return;
			}
			if (printContext.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
				double x = paper.getImageableY();
				double y = paper.getWidth() - paper.getImageableX() - h;
				bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), h);
			}
		}
	}
}
