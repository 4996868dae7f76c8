package app.table;

/**
 * Layout model slot of a node configuration.
 */
public interface g_ {
}
