package app.table;

/**
 * The settings of an editor.
 */
public interface EditorContext {
}
