package app.table;

/**
 * Decorator slot of a node configuration.
 */
public interface ib {
}
