/*
 * Wraps an array of tree paths for drag and drop or the clipboard, offering it under one flavour
 * whose representation class is TreePath[]. getTransferData returns the array passed to the
 * constructor and rejects any other flavour.
 */
package app.tree.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.TreePath;

/**
 * Carries the selected paths of a tree in its own flavour.
 */
public class TreeSelectionTransferable implements Transferable
{
	/**
	 * A single shared instance; isDataFlavorSupported tests by equals, so a separately made but
	 * equal flavour is accepted as well.
	 */
	public static final DataFlavor flavor = new DataFlavor(TreePath[].class, "Tree selection");
	
	private final TreePath[] paths;
	
	public TreeSelectionTransferable(TreePath[] paths)
	{
		this.paths = paths;
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { flavor };
	}
	
	public boolean isDataFlavorSupported(DataFlavor f)
	{
		return flavor.equals(f);
	}
	
	public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(f))
			throw new UnsupportedFlavorException(f);
		return paths;
	}
}
