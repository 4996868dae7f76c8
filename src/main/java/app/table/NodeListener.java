package app.table;

/**
 * The same thing as the listener slot {@link b2} of a node configuration.
 */
public interface NodeListener extends b2 {
}
