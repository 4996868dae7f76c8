package app.tree.view;

import app.table.Node;
import app.table.NodeStyle;
import app.table.he;

/**
 * A label model that gives a style to the nodes it labels.
 */
public interface TreeNodeStyler extends he
{
	/**
	 * The style of the node's label, or null.
	 */
	NodeStyle getStyle(Node node);
}
