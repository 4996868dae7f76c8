package app.table;

/**
 * Border model slot of a node configuration.
 */
public interface a6 {
}
