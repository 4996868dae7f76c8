/*
 * Lets a caller read editor settings and view state, and hand over a graph model event.
 */
package app.table;

public interface EditorHost {
	public EditorContext getSettings();
	
	public void setModel(GraphModelEvent model);
	
    public ViewState getStyle();

}
