/*
 * Holds a bend's x and y, fixed at construction, and returns them through the Coord getters.
 */
package app.table;

import app.core.Coord;

/**
 * A bend of a path item.
 */
public final class Bend implements Coord {
    private final double x;
    private final double y;

    Bend(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
