package app.tree.view;

import app.table.Node;
import a.geom.Insets;

/**
 * A node showing text in a tree of nested graphs. It starts dirty, so its first fit runs.
 */
public class TextNode extends Node
{
	private final String labelModelName;
	private boolean dirty = true;
	private boolean collapsed;
	private Insets borderInsets = new Insets(0, 0, 0, 0);
	private Insets paddingInsets = new Insets(0, 0, 0, 0);
	
	/**
	 * @param labelModelName the name of the node configuration that gives the label model
	 */
	public TextNode(String labelModelName)
	{
		this.labelModelName = labelModelName;
	}
	
	public String getLabelModelName()
	{
		return labelModelName;
	}
	
	/**
	 * Whether the bounds must be fitted again.
	 */
	public boolean isDirty()
	{
		return dirty;
	}
	
	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}
	
	public boolean isCollapsed()
	{
		return collapsed;
	}
	
	public void setCollapsed(boolean collapsed)
	{
		this.collapsed = collapsed;
	}
	
	public Insets getBorderInsets()
	{
		return borderInsets;
	}
	
	public void setBorderInsets(Insets insets)
	{
		borderInsets = insets;
	}
	
	public Insets getPaddingInsets()
	{
		return paddingInsets;
	}
	
	public void setPaddingInsets(Insets insets)
	{
		paddingInsets = insets;
	}
}
