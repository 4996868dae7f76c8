package app.table;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.graph.Graph;

/**
 * A graph together with its view: the drawables shown over the graph and the selection.
 */
public class TreeModelView extends Graph {
    // screen pixels per model unit
    double zoom = 1.0D;
    final List<Drawable> shown = new ArrayList<>();
    final Set selection = new HashSet();

    public double getZoom() {
        return zoom;
    }

    public void add(Drawable drawable) {
        shown.add(drawable);
    }

    public void remove(Drawable drawable) {
        shown.remove(drawable);
    }

    /**
     * Paints the drawables in the order they were added.
     */
    public void paint(Graphics2D g) {
        for (Drawable drawable : shown) {
            drawable.paint(g);
        }
    }

    /**
     * Makes the items the whole selection.
     */
    public void apply(Collection items) {
        selection.clear();
        selection.addAll(items);
    }
}
