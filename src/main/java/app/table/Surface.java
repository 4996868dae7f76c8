package app.table;

/**
 * The same thing as {@link Drawable}: what an animation renders or moves.
 */
public interface Surface extends Drawable {
}
