/*
 * Tests that layoutTitle places the title as a strip along the bottom of the page format's
 * imageable area. The strip spans the full imageable width and is as tall as the text bounds plus
 * 20. Null or empty text gives empty bounds. title() builds a layout with a 12-point Dialog font
 * on paper with a fixed imageable area and the given orientation.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import org.junit.Test;

public class TitleLayoutTest {
    private final Graphics2D graphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();

    private TitleLayout title(String text, int orientation) {
        Paper paper = new Paper();
        paper.setSize(612, 792);
        paper.setImageableArea(72, 90, 450, 648);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        format.setOrientation(orientation);
        TitleLayout title = new TitleLayout();
        title.text = text;
        title.font = new Font("Dialog", Font.PLAIN, 12);
        title.printContext = new PrintContext(graphics, format);
        return title;
    }

    @Test
    public void stripLiesAlongTheBottomOfTheImageableArea() {
        // PageFormat reports the imageable area in the oriented page's coordinates, so one
        // expectation formula covers every orientation.
        int[] orientations = {PageFormat.PORTRAIT, PageFormat.LANDSCAPE, PageFormat.REVERSE_LANDSCAPE};
        for (int orientation : orientations) {
            TitleLayout title = title("Title", orientation);
            title.layoutTitle();
            PageFormat format = title.printContext.pageFormat;
            // Expected strip height: the laid-out text's bounds height plus 20.
            double h = new TextLayout("Title", title.font, graphics.getFontRenderContext()).getBounds().getHeight() + 20;
            Rectangle2D expected = new Rectangle2D.Double(format.getImageableX(),
                    format.getImageableY() + format.getImageableHeight() - h, format.getImageableWidth(), h);
            assertEquals("orientation " + orientation, expected, title.bounds);
        }
    }

    @Test
    public void noTextGivesZeroBounds() {
        for (String text : new String[] {null, ""}) {
            TitleLayout title = title(text, PageFormat.PORTRAIT);
            // The bounds are preset so the test shows layoutTitle resets them rather than leaving
            // old values.
            title.bounds = new Rectangle2D.Double(5, 5, 5, 5);
            title.layoutTitle();
            assertEquals(new Rectangle2D.Double(), title.bounds);
        }
    }
}
