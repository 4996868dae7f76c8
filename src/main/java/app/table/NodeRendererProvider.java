/*
 * Supplies the Swing component that renders a node cell, given a context, node, value and focus
 * flag.
 */
package app.table;

import javax.swing.JComponent;

public interface NodeRendererProvider {

    JComponent getNodeCellRendererComponent(CellRenderContext context, Node node, Object object, boolean hasFocus);

}
