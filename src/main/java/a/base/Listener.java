package a.base;

/**
 * A listener of a grid cell.
 */
public interface Listener {
}
