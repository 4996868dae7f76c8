package app.table;

/**
 * Frame model slot of a node configuration.
 */
public interface k {
}
