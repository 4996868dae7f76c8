package app.table;

/**
 * A handler slot of an edge configuration.
 */
public interface bT {
}
