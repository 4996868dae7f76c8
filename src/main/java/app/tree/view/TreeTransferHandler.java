package app.tree.view;

import app.table.TreeModelView;
import a.graph.ChangeListener;
import a.graph.GraphContext;
import a.graph.TreeItemIterator;
import a.graph.TreeItemList;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Handles the data transfer between nodes in the tree view using drag and drop.
 * 
 *
 */

public class TreeTransferHandler extends TransferHandler
{
	
	private TreeHelper helper;
	
	public TreeTransferHandler(TreeHelper helper)
	{
		this.helper = helper;
	}
	
	/**
	 * Creates a Transferable where the transfer data are the selected nodes from the tree.
	 */
	
	protected Transferable createTransferable(JComponent c)
	{
		// The transfer carries the whole selection as it stands when the drag starts.
		JTree tree = (JTree) c;
		TreePath[] paths = tree.getSelectionPaths();
		return new TreeSelectionTransferable(paths);
	}
	
	/**
	 * Gets the possible transfer actions for a tree (Move).
	 */
	
	public int getSourceActions(JComponent c)
	{
		// Dragging only ever moves nodes; it never copies them.
		return TransferHandler.MOVE;
	}
	
	/**
	 * Moves the transferred nodes to the element selected in the tree.
	 */
	
	public boolean importData(JComponent c, Transferable t)
	{
		if (!canImport(c, t.getTransferDataFlavors()))
			return false;
		
		try
		{
			TreePath[] paths = (TreePath[]) t.getTransferData(TreeSelectionTransferable.flavor);
			JTree tree = (JTree) c;
			// The target is the tree's current selection, not the drop location.
			TreePath dropPath = tree.getSelectionPath();
			
			// With no selection nothing moves, but the views are still refreshed and true is
			// returned.
			if (dropPath != null)
			{
				TreeItemList vector = new TreeItemList();
				
				// Collect the transferred graph nodes.
				for (int i = 0; i < paths.length; i++)
				{
					Object select = paths[i].getLastPathComponent();
					// Path components that are not graph nodes are dropped from the move.
					if (!(select instanceof ChangeListener))
						continue;
					vector.add(select);
				}
				
				// Resolve the drop target: a normal node is replaced by its parent node or, if it has
				// none, by its graph.
				Object parent = dropPath.getLastPathComponent();
				if ((parent instanceof ChangeListener))
				{
					ChangeListener pparent = (ChangeListener) parent;
					// A normal node passes the drop to its parent node. Without a parent, the move
					// goes to the top level through the graph branch below.
					if (helper.isNormalNode(pparent))
					{
						ChangeListener cparent = helper.getParentNode(pparent);
						if (cparent == null)
							parent = pparent.getGraph();
						else
							pparent = cparent;
					}
					// Only folder and group nodes receive the moved nodes; other targets move
					// nothing.
					if (helper.isFolderNode(pparent) || helper.isGroupNode(pparent))
					{
						helper.moveNodes(vector, pparent);
					}
				}
				if ((parent instanceof GraphContext))
				{
					helper.moveNodes(vector, null);
				}
			}
			refreshViews();
			
		} catch (UnsupportedFlavorException | IOException ufe)
		{
			// A failed read of the transfer data skips the refresh.
			return false;
		}
		return true;
	}
	
	/**
	 * Refreshes the views of the root graph and of the inner graphs of its nodes.
	 */
	
	private void refreshViews()
	{
		// The root view and the inner graph view of each collected node are refreshed.
		TreeModelView root = (TreeModelView) helper.getRootGraph();
		root.updateViews();
		TreeItemIterator graphIterator = helper.collectNodes(helper.getRootGraph(), true).nodes();
		while (graphIterator.ok())
		{
			ChangeListener folder = graphIterator.node();
			TreeModelView childroot = helper.getInnerGraph(folder);
			childroot.updateViews();
			graphIterator.next();
		}
	}
	
	/**
	 * Only the import of TreeSelectionTransferable types is permitted.
	 */
	
	public boolean canImport(JComponent c, DataFlavor[] flavors)
	{
		// Only the flavor decides; the component is not checked.
		for (int i = 0; i < flavors.length; i++)
		{
			if (TreeSelectionTransferable.flavor.equals(flavors[i]))
				return true;
		}
		return false;
	}
	
}
