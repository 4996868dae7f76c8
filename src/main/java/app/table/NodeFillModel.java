package app.table;

/**
 * The same thing as the fill model slot {@link jD} of a node configuration.
 */
public interface NodeFillModel extends jD {
}
