package app.tree.view;

import a.geom.Insets;

import java.awt.geom.Rectangle2D;

/**
 * The box taken by the labels of a node, and the insets kept around it.
 */
public class LabelBoxes
{
	private final Rectangle2D bounds;
	private final Insets insets;
	
	public LabelBoxes(Rectangle2D bounds, Insets insets)
	{
		this.bounds = (Rectangle2D) bounds.clone();
		this.insets = insets;
	}
	
	/**
	 * A copy of the box, which the caller may change.
	 */
	public Rectangle2D getBounds()
	{
		return (Rectangle2D) bounds.clone();
	}
	
	public Insets getInsets()
	{
		return insets;
	}
}
