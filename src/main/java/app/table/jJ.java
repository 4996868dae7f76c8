package app.table;

/**
 * Port model slot of a node configuration.
 */
public interface jJ {
}
