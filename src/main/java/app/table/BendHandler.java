package app.table;

/**
 * Bend handler slot of an edge configuration; a configuration needs one.
 */
public interface BendHandler {
}
