package app.core;

/**
 * A polyline along which something moves.
 */
public interface Route {
    int size();

    Coord point(int index);
}
