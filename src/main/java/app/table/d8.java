package app.table;

/**
 * Edge label model slot of a node configuration.
 */
public interface d8 {
}
