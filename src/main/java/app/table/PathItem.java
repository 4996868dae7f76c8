package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.Coord;

/**
 * A drawn path from a source point over its bends to a target point. The end points are read
 * each time the path is built, so a path between moving points follows them. A paused item is
 * not painted.
 */
public class PathItem implements Drawable {
    /**
     * For {@link #insert}: after the reference bend, or first when there is none.
     */
    public static final int AFTER = 0;

    private final TreeModelView graph;
    private final Coord source;
    private final Coord target;
    private final List<Bend> bends = new ArrayList<>();
    private final Set selection = new HashSet();
    private Color color = Color.BLACK;
    private Stroke stroke = new BasicStroke(1.0F);
    private AffineTransform transform = new AffineTransform();
    // the decorations at the source end and at the target end
    private LineMode cap = LineMode.DEFAULT;
    private LineMode join = LineMode.DEFAULT;
    private boolean paused;

    public PathItem(TreeModelView graph, Coord source, Coord target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    /**
     * The graph that shows the item; null for an item of a scene graph.
     */
    public TreeModelView getGraph() {
        return graph;
    }

    /**
     * The elements selected together with this item; the set can be changed.
     */
    public Set getSelection() {
        return selection;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public AffineTransform getTransform() {
        return transform;
    }

    public void setTransform(AffineTransform transform) {
        this.transform = transform;
    }

    public LineMode getCap() {
        return cap;
    }

    public void setCap(LineMode cap) {
        this.cap = cap;
    }

    public LineMode getJoin() {
        return join;
    }

    public void setJoin(LineMode join) {
        this.join = join;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * A new item with the same ends, bends and style.
     */
    public PathItem copy() {
        PathItem copy = new PathItem(graph, source, target);
        for (Bend bend : bends) {
            copy.lineTo(bend.getX(), bend.getY());
        }
        copy.color = color;
        copy.stroke = stroke;
        copy.transform = transform;
        copy.cap = cap;
        copy.join = join;
        copy.paused = paused;
        return copy;
    }

    /**
     * Appends a bend at the target end.
     */
    public void lineTo(double x, double y) {
        bends.add(new Bend(x, y));
    }

    /**
     * The bend at the index, counted from the source end.
     */
    public Bend element(int index) {
        return bends.get(index);
    }

    /**
     * The last bend, or null when there is none.
     */
    public Bend end() {
        return bends.isEmpty() ? null : bends.get(bends.size() - 1);
    }

    public int size() {
        return bends.size();
    }

    /**
     * Takes the bend out; it can be inserted again, here or in another item.
     */
    public Bend remove(Bend bend) {
        bends.remove(bend);
        return bend;
    }

    public void insert(Bend bend, Bend reference, int where) {
        bends.add(reference == null ? 0 : bends.indexOf(reference) + 1, bend);
    }

    /**
     * Removes all bends; the item stays usable.
     */
    public void dispose() {
        bends.clear();
    }

    /**
     * The line from source to target, each end shortened by the length of its decoration.
     */
    public GeneralPath toPath() {
        List<Coord> points = points();
        int last = points.size() - 1;
        double[] start = pulled(points.get(0), points.get(1), cap.length);
        double[] end = pulled(points.get(last), points.get(last - 1), join.length);
        GeneralPath path = new GeneralPath();
        path.moveTo(start[0], start[1]);
        for (int i = 1; i < last; i++) {
            path.lineTo(points.get(i).getX(), points.get(i).getY());
        }
        path.lineTo(end[0], end[1]);
        return path;
    }

    private List<Coord> points() {
        List<Coord> points = new ArrayList<>();
        points.add(source);
        points.addAll(bends);
        points.add(target);
        return points;
    }

    // The end moved towards its neighbour by the length, but not past it.
    private static double[] pulled(Coord end, Coord next, double length) {
        double dx = next.getX() - end.getX();
        double dy = next.getY() - end.getY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        double f = distance == 0 ? 0 : Math.min(1.0D, length / distance);
        return new double[] {end.getX() + dx * f, end.getY() + dy * f};
    }

    public void paint(Graphics2D g) {
        if (paused) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.transform(transform);
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.draw(toPath());
        List<Coord> points = points();
        int last = points.size() - 1;
        if (cap == LineMode.ARROW) {
            paintArrow(g2, points.get(0), points.get(1));
        }
        if (join == LineMode.ARROW) {
            paintArrow(g2, points.get(last), points.get(last - 1));
        }
        g2.dispose();
    }

    private static void paintArrow(Graphics2D g, Coord tip, Coord next) {
        double[] base = pulled(tip, next, LineMode.ARROW.length);
        double nx = (tip.getY() - base[1]) / 2;
        double ny = (base[0] - tip.getX()) / 2;
        GeneralPath arrow = new GeneralPath();
        arrow.moveTo(tip.getX(), tip.getY());
        arrow.lineTo(base[0] + nx, base[1] + ny);
        arrow.lineTo(base[0] - nx, base[1] - ny);
        arrow.closePath();
        g.fill(arrow);
    }

    public Rectangle getBounds() {
        return transform.createTransformedShape(toPath()).getBounds();
    }
}
