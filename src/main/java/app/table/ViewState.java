package app.table;

/**
 * The state of a view.
 */
public interface ViewState {
}
