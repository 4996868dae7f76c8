package app.table;

/**
 * Style model slot of a node configuration.
 */
public interface jq {
}
