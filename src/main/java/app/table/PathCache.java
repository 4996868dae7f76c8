package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.core.Coord;
import app.core.Coords;
import app.core.Route;

/**
 * A route measured once, and the surface that an animation moves along it.
 */
class PathCache implements Drawable {
    private final Route route;
    // the share of the route's length at each of its points
    private final double[] length;
    Surface surface;
    CellRenderContext style;
    // where the surface is drawn, relative to its own coordinates
    double offsetX;
    double offsetY;

    PathCache(Route route) {
        this.route = route;
        length = new double[route.size()];
        for (int i = 1; i < length.length; i++) {
            double dx = route.point(i).getX() - route.point(i - 1).getX();
            double dy = route.point(i).getY() - route.point(i - 1).getY();
            length[i] = length[i - 1] + Math.sqrt(dx * dx + dy * dy);
        }
        double total = length[length.length - 1];
        for (int i = 1; i < length.length; i++) {
            length[i] = total == 0 ? 1.0D : length[i] / total;
        }
    }

    /**
     * The point at the share of the route's length, which is clamped to [0, 1].
     */
    Coord pointAt(double share) {
        if (length.length == 1) {
            return Coords.of(route.point(0).getX(), route.point(0).getY());
        }
        int i = 1;
        while (i < length.length - 1 && length[i] < share) {
            i++;
        }
        double segment = length[i] - length[i - 1];
        double t = segment == 0 ? 1.0D : Math.max(0.0D, Math.min(1.0D, (share - length[i - 1]) / segment));
        Coord a = route.point(i - 1);
        Coord b = route.point(i);
        return Coords.of(a.getX() + (b.getX() - a.getX()) * t, a.getY() + (b.getY() - a.getY()) * t);
    }

    public void paint(Graphics2D g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(offsetX, offsetY);
        if (style != null) {
            style.prepare(g2);
        }
        surface.paint(g2);
        g2.dispose();
    }

    public Rectangle getBounds() {
        Rectangle bounds = surface.getBounds();
        bounds.translate((int) Math.round(offsetX), (int) Math.round(offsetY));
        return bounds;
    }
}
