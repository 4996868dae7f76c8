package app.table;

/**
 * A change of a graph model.
 */
public interface GraphModelEvent {
}
