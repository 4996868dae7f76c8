package app.core;

/**
 * Decides which items pass.
 */
public interface Filter {
    boolean accept(Object item);
}
