package app.table;

/**
 * Size model slot of a node configuration.
 */
public interface bi {
}
