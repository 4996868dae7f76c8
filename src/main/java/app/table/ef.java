package app.table;

/**
 * State model slot of a node configuration.
 */
public interface ef {
}
