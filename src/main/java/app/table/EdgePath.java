package app.table;

/**
 * The path of an edge whose bend points give their frames.
 */
public interface EdgePath {
}
