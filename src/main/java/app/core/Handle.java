package app.core;

/**
 * A point of a moving surface, in the surface's own coordinates, that is held on a route.
 */
public final class Handle implements Coord {
    private final double x;
    private final double y;

    public Handle(double x, double y) {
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
