package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.core.Coord;
import app.tree.view.LabelBoxes;

/**
 * The visual of a node: a frame whose top-left corner is its position. Its listeners are told
 * about every change of the frame.
 */
public class Node extends ChangeSource {
    private double x;
    private double y;
    private double width;
    private double height;
    // the graph node this is the visual of; set by TreeModelView.setRealizer
    a.graph.ChangeListener owner;
    private final List styles = new ArrayList();
    private Rectangle2D labelBounds;
    private LabelBoxes labelBoxes;
    private NodeSizing sizing;

    public Node() {
    }

    /**
     * The graph node this is the visual of, or null.
     */
    public a.graph.ChangeListener getOwnerNode() {
        return owner;
    }

    public int styleCount() {
        return styles.size();
    }

    /**
     * The first style, or null.
     */
    public NodeStyle getStyle() {
        return styles.isEmpty() ? null : (NodeStyle) styles.get(0);
    }

    public void addStyle(NodeStyle style) {
        styles.add(style);
    }

    /**
     * Keeps a copy of the bounds.
     */
    public void setLabelBounds(Rectangle2D bounds) {
        labelBounds = (Rectangle2D) bounds.clone();
    }

    /**
     * A copy of the label bounds, or null before any were set.
     */
    public Rectangle2D getLabelBounds() {
        return labelBounds == null ? null : (Rectangle2D) labelBounds.clone();
    }

    /**
     * The label boxes, or null.
     */
    public LabelBoxes getLabelBoxes() {
        return labelBoxes;
    }

    public void setLabelBoxes(LabelBoxes labelBoxes) {
        this.labelBoxes = labelBoxes;
    }

    /**
     * The sizing rules, or null.
     */
    public NodeSizing getSizing() {
        return sizing;
    }

    public void setSizing(NodeSizing sizing) {
        this.sizing = sizing;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        fireChanged();
    }

    public void setSize(double width, double height) {
        setFrame(x, y, width, height);
    }

    public void setPosition(double x, double y) {
        setFrame(x, y, width, height);
    }

    /**
     * The position as a point that follows the node.
     */
    public Coord getPosition() {
        return new Coord() {
            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        };
    }
}
