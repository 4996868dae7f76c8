package app.table;

/**
 * Border style slot of a node configuration.
 */
public interface lJ {
}
