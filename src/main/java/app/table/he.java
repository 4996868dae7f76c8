package app.table;

/**
 * Label model slot of a node configuration.
 */
public interface he {
}
