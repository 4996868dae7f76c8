package app.table;

/**
 * Fill model slot of a node configuration.
 */
public interface jD {
}
