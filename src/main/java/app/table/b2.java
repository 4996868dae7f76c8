package app.table;

/**
 * Listener slot of a node configuration.
 */
public interface b2 {
}
