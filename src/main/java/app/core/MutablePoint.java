package app.core;

/**
 * A point that can be written, one coordinate at a time.
 */
public interface MutablePoint {
    void setX(double x);

    void setY(double y);
}
