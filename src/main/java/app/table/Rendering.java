package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import app.core.Coords;
import app.core.MutablePoint;

/**
 * Renders surfaces into images and connects animation listeners to nodes.
 */
final class Rendering {
    /**
     * A point for values nobody reads.
     */
    static final MutablePoint DEFAULT_MODE = Coords.of(0.0D, 0.0D);

    private Rendering() {
    }

    /**
     * An image of the area of the surface within the bounds; the image's origin is the bounds'
     * top-left corner.
     */
    static BufferedImage render(Surface surface, Rectangle bounds, CellRenderContext style) {
        BufferedImage image = new BufferedImage(Math.max(1, bounds.width), Math.max(1, bounds.height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.translate(-bounds.x, -bounds.y);
        if (style != null) {
            style.prepare(g);
        }
        surface.paint(g);
        g.dispose();
        return image;
    }

    static void addListener(Node node, AnimationListener listener) {
        node.addListener(listener);
    }

    static void removeListener(Node node, AnimationListener listener) {
        node.removeListener(listener);
    }
}
