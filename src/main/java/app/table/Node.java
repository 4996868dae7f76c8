package app.table;

import app.core.Coord;

/**
 * The visual of a node: a frame whose top-left corner is its position. Its listeners are told
 * about every change of the frame.
 */
public class Node extends ChangeSource {
    /**
     * Always-off switch; nothing sets it.
     */
    static boolean flag = false;

    private double x;
    private double y;
    private double width;
    private double height;

    public Node() {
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
