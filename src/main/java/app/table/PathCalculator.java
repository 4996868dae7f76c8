package app.table;

/**
 * Path calculator slot of an edge configuration; a configuration needs one.
 */
public interface PathCalculator {
}
