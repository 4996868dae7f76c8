package app.core;

/**
 * A point or vector that can be read and written.
 */
public interface Vec extends Coord, MutablePoint {
}
