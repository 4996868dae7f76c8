package app.table;

/**
 * Tag model slot of a node configuration.
 */
public interface i6 {
}
