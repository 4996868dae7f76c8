package app.table;

/**
 * The same thing as {@link Drawable}.
 */
public interface Paintable extends Drawable {
}
