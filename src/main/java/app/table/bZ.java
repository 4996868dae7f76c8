package app.table;

/**
 * Content model slot of a node configuration.
 */
public interface bZ {
}
