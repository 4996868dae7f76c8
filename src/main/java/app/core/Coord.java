package app.core;

/**
 * A point that can be read.
 */
public interface Coord {
    double getX();

    double getY();
}
