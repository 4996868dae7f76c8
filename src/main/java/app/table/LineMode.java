package app.table;

/**
 * The decoration at one end of a path item. A decoration takes its length off the path's line.
 */
public enum LineMode {
    DEFAULT(0.0D),
    ARROW(8.0D);

    final double length;

    LineMode(double length) {
        this.length = length;
    }
}
