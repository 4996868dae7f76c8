package app.tree.view;

import app.table.Node;
import app.table.NodeFillModel;
import app.table.NodeListener;
import app.table.NodeRealizer;
import app.table.NodeSizing;
import app.table.NodeStyle;
import app.table.TreeModelView;
import app.table.he;
import a.geom.Insets;
import a.geom.Size;
import a.graph.ChangeListener;
import a.graph.TreeItemIterator;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Computes the bounds, insets and sizes of nodes shown in a tree.
 *
 */

public class TreeNodeLayout implements NodeLayoutProvider, NodeListener, NodeFillModel

{
	
	
	/**
	 * If <CODE>autoSize</CODE> is true, the size of the node is kept at least at its preferred size.
	 */
	private boolean autoSize;
	
	public TreeNodeLayout()
	{
		this(false);
	}
	
	public TreeNodeLayout(boolean autoSize)
	{
		this.autoSize = autoSize;
	}
	
	public boolean getAutoSize()
	{
		return autoSize;
	}
	
	public void setAutoSize(boolean autoSize)
	{
		this.autoSize = autoSize;
	}
	
	/**
	 * A node counts as hidden when no tree helper can be found for it, or when its owner node has
	 * no children.
	 */
	private boolean isHidden(Node node)
	{
		TreeHelper tree = getTreeHelper(node);
		if (tree == null)
			return true;
		
		if (!tree.getChildren(node.getOwnerNode()).ok())
			return true;
		
		return false;
	}
	
	/**
	 * Adjusts the bounds of a node. Collapsed nodes and nodes without children are only grown to
	 * their minimum size; all other nodes are fitted around their label box and insets.
	 */
	
	public void fitBounds(Node node)
	{
		// Only TextNode bounds are adjusted. The dirty flag is cleared first, so later calls
		// return at once until the node is marked dirty again.
		if (node instanceof TextNode)
		{
			TextNode n = (TextNode) node;
			if (!n.isDirty())
				return;
			n.setDirty(false);
			// Collapsed or hidden nodes are only ever grown, never shrunk. Without a sizing
			// minimum, the floor is the preferred size when auto sizing is on, else 1 x 1.
			if (n.isCollapsed() || isHidden(n))
			{
				// the size of the node cannot go under the minimum size of the node if one is
				// defined.
				Size size = getStyleSize(node);
				if (size == null)
				{
					if (getAutoSize())
					{
						// Get the preferred size for this node.
						Dimension2D nodedim = getPreferredSize(n);
						size = new Size(nodedim.getWidth(), nodedim.getHeight());
					} else
					{
						size = new Size(1, 1);
					}
				}
				
				// Grow the node to the minimum size where it is smaller.
				double minWidth = n.getWidth();
				double minHeight = n.getHeight();
				boolean fitbounds = false;
				if (minWidth < size.getWidth())
				{
					minWidth = size.getWidth();
					fitbounds = true;
				}
				if (minHeight < size.getHeight())
				{
					minHeight = size.getHeight();
					fitbounds = true;
				}
				// When the node already meets the minimum on both axes, its frame is left
				// untouched.
				if (!fitbounds)
				{
					return;
				}
				n.setFrame(n.getX(), n.getY(), minWidth, minHeight);
				return;
			}
			// Any other node takes the inset bounds, which may shrink it.
			Rectangle2D bounds = getInsetBounds(node);
			node.setFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
		}
	}
	
	/**
	 * Gets the normalized size of a node with its insets, when the label box is contained in the
	 * node bounds.
	 */
	
	protected Rectangle2D getInsetBounds(Node node)
	{
		double x = node.getX();
		double y = node.getY();
		double width = node.getWidth();
		double height = node.getHeight();
		Rectangle2D.Double nbounds = new Rectangle2D.Double(x, y, width, height);
		
		Rectangle2D bounds;
		// The label box is grown by the border insets. For example, a label at (10, 20, 30, 15)
		// with insets left 2, right 3, top 4, bottom 5 gives (8, 16, 35, 24). With auto sizing on,
		// the width and height never fall below the preferred size.
		if (node instanceof TextNode)
		{
			TextNode tnode = (TextNode) node;
			Insets insets = tnode.getBorderInsets();
			bounds = getLabelBounds(node);
			double nx = bounds.getX() - insets.left;
			double ny = bounds.getY() - insets.top;
			double nwidth, nheight;
			if (getAutoSize())
			{
				Dimension2D nodedim = getPreferredSize(tnode);
				nwidth = Math.max(bounds.getWidth() + insets.left + insets.right, nodedim.getWidth());
				nheight = Math.max(bounds.getHeight() + insets.top + insets.bottom, nodedim.getHeight());
			} else
			{
				nwidth = bounds.getWidth() + insets.left + insets.right;
				nheight = bounds.getHeight() + insets.top + insets.bottom;
			}
			bounds.setFrame(nx, ny, nwidth, nheight);
			return bounds;
		}
		// Non-text nodes keep their current bounds.
		return nbounds;
	}
	
	/**
	 * Gets the preferred size of a node from its style and from the style provided by its label
	 * model.
	 */
	
	protected Dimension2D getPreferredSize(Node node)
	{
		// A node without a style has a preferred size of 0 x 0. Dimension holds whole numbers, so
		// setSize rounds each value up: 40.3 x 12 becomes 41 x 12.
		Dimension size = new Dimension();
		if (node.styleCount() > 0)
		{
			NodeStyle nodestyle = node.getStyle();
			double w, h;
			byte type = nodestyle.getAutoSizePolicy();
			if (type == 4)
			{
				w = nodestyle.getContentWidth();
				h = nodestyle.getContentHeight();
			} else if (type != 0)
			{
				// Measure with policy 0, then restore the previous state.
				boolean sizeDirty = nodestyle.isSizeDirty();
				boolean positionDirty = nodestyle.isPositionDirty();
				double ow = nodestyle.getContentWidth();
				double oh = nodestyle.getContentHeight();
				nodestyle.setAutoSizePolicy((byte) 0);
				nodestyle.calculateSize();
				w = nodestyle.getContentWidth();
				h = nodestyle.getContentHeight();
				nodestyle.setAutoSizePolicy(type);
				nodestyle.setContentSize(ow, oh);
				nodestyle.setPositionDirty(positionDirty);
				nodestyle.setSizeDirty(sizeDirty);
			} else
			{
				w = nodestyle.getContentWidth();
				h = nodestyle.getContentHeight();
			}
			double labelWidth = 0;
			double labelHeight = 0;
			if (node instanceof TextNode)
			{
				TextNode tnode = (TextNode) node;
				String labelmodel = tnode.getLabelModelName();
				// The class used for the lookup is loaded on first use and cached in classCache.
				he model = (he) NodeRealizer.getRegistry().getByType(labelmodel,
						classCache == null
								? classCache = classForName("app.table.he") : classCache);
				if (model instanceof TreeNodeStyler)
				{
					TreeNodeStyler nstyler = (TreeNodeStyler) model;
					NodeStyle lstyle = nstyler.getStyle(node);
					if (lstyle != null)
					{
						labelWidth = lstyle.getWidth();
						labelHeight = lstyle.getHeight();
					}
				}
			}
			// The label model's style sits beside the content: its width is added and the taller
			// height wins. Content 50 x 20 with a label style 30 x 25 gives 80 x 25.
			w += labelWidth;
			h = Math.max(h, labelHeight);
			size.setSize(w, h);
		}
		return size;
	}
	
	/**
	 * Expanded the current bounds with respect to the current insets.
	 */
	
	public Rectangle2D getExpandedBounds(Node node)
	{
		Rectangle2D bounds = getNodeBounds(node);
		Insets insets = getInsets(node);
		if (bounds != null)
			bounds.setFrame(bounds.getX() - insets.left, bounds.getY() - insets.top,
					bounds.getWidth() + insets.left + insets.right,
					bounds.getHeight() + insets.top + insets.bottom);
		return bounds;
	}
	
	/**
	 * Gets the bounding rectangle for the contents of a node: the union of the bounds of its
	 * children for group nodes with children, else the node bounds without the insets.
	 */
	
	public Rectangle2D getNodeBounds(Node node)
	{
		Rectangle2D bounds;
		
		if (node instanceof TextNode)
		{
			TextNode tnode = (TextNode) node;
			Insets padding = getInsets(tnode);
			// A collapsed or hidden node is measured only by its insets, placed at the node's
			// origin.
			if (tnode.isCollapsed() || isHidden(tnode))
			{
				bounds = new Rectangle2D.Double(node.getX(), node.getY(), padding.left + padding.right,
						padding.top + padding.bottom);
				return bounds;
			}
			
			// The union is collected over the children of the owner node, not of this node. A
			// fresh iterator is taken because the size check above already asked for the children.
			Rectangle2D.Double mbounds = new Rectangle2D.Double(-1, -1, -1, -1);
			TreeHelper tree = getTreeHelper(node);
			if (tree != null)
			{
				ChangeListener parent = tnode.getOwnerNode();
				TreeModelView pmodel = (TreeModelView) parent.getGraph();
				if (tree.isGroupNode(parent) && tree.getChildren(parent).size() > 0)
				{
					TreeItemIterator iter = tree.getChildren(parent);
					while (iter.ok())
					{
						ChangeListener branch = iter.node();
						addBounds(pmodel, branch, mbounds);
						iter.next();
					}
					return mbounds;
				}
			}
			// Otherwise the node frame is shrunk by its insets: (0, 0, 100, 50) with insets of 5
			// on every side gives (5, 5, 90, 40).
			Insets ipadding = getInsets(tnode);
			bounds = new Rectangle2D.Double(node.getX() + ipadding.left, node.getY() + ipadding.top,
					node.getWidth() - ipadding.left - ipadding.right,
					node.getHeight() - ipadding.top - ipadding.bottom);
			return bounds;
		}
		
		// Non-text nodes report their frame as it is.
		bounds = new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
		return bounds;
		
	}
	
	protected void addBounds(TreeModelView pmodel, ChangeListener branch, Rectangle2D bounds)
	{
		pmodel.getRealizer(branch).addBoundsTo(bounds);
	}
	
	/**
	 * Get the padding for the node taking into account the space needed for the label box depending
	 * on its placement.
	 */
	
	public Insets getPadding(Node node)
	{
		if (node instanceof TextNode)
		{
			TextNode tnode = (TextNode) node;
			double extraTop = 0, extraBottom = 0, extraLeft = 0, extraRight = 0;
			if (tnode.styleCount() > 0)
			{
				NodeStyle nodestyle = tnode.getStyle();
				// A visible label style reserves room on the side given by its position. Policies
				// 1 and 3 add no room to the left or right, and policies 2 and 3 add none to the
				// top or bottom.
				if (nodestyle.isVisible())
					switch (nodestyle.getPosition())
					{
						case 115:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 1)
								extraLeft = nodestyle.getWidth();
							break;
						case 116:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 1)
								extraRight = nodestyle.getWidth();
							break;
						case 102:
						case 117:
						case 118:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 2)
								extraTop = nodestyle.getHeight();
							break;
						case 101:
						case 119:
						case 120:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 2)
								extraBottom = nodestyle.getHeight();
							break;
					}
			}
			Insets padding = tnode.getPaddingInsets();
			return new Insets(padding.top + extraTop, padding.left + extraLeft, padding.bottom + extraBottom,
					padding.right + extraRight);
		} else
			return new Insets(0, 0, 0, 0);
	}
	
	/**
	 * Get the margin for the node taking into account the space needed for the label box depending
	 * on its placement.
	 */
	
	public Insets getMargin(Node node)
	{
		if (node instanceof TextNode)
		{
			TextNode tnode = (TextNode) node;
			double extraTop = 0, extraBottom = 0, extraLeft = 0, extraRight = 0;
			if (tnode.styleCount() > 0)
			{
				NodeStyle nodestyle = tnode.getStyle();
				// This uses the same side and policy rules as getPadding.
				if (nodestyle.isVisible())
					switch (nodestyle.getPosition())
					{
						case 115:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 1)
								extraLeft = nodestyle.getWidth();
							break;
						case 116:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 1)
								extraRight = nodestyle.getWidth();
							break;
						case 102:
						case 117:
						case 118:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 2)
								extraTop = nodestyle.getHeight();
							break;
						case 101:
						case 119:
						case 120:
							if (nodestyle.getAutoSizePolicy() != 3 && nodestyle.getAutoSizePolicy() != 2)
								extraBottom = nodestyle.getHeight();
							break;
					}
			}
			Insets margin = tnode.getPaddingInsets();
			return new Insets(margin.top + extraTop, margin.left + extraLeft, margin.bottom + extraBottom,
					margin.right + extraRight);
		} else
			return new Insets(0, 0, 0, 0);
	}
	
	protected TreeHelper getTreeHelper(Node node)
	{
		ChangeListener parent = node.getOwnerNode();
		// A node without an owner node has no tree helper.
		if (parent == null)
			return null;
		
		return TreeHelper.forGraph(parent.getGraph());
	}
	
	/**
	 * With auto sizing on, resets the label bounds of the node when its style or the style provided
	 * by its label model changes.
	 */
	
	public void resetBounds(Node node, NodeStyle nodestyle)
	{
		if (getAutoSize())
		{
			if (node instanceof TextNode)
			{
				TextNode tnode = (TextNode) node;
				String labelmodel = tnode.getLabelModelName();
				he model = (he) NodeRealizer.getRegistry().getByType(labelmodel,
						classCache == null
								? classCache = classForName("app.table.he") : classCache);
				NodeStyle lstyle = null;
				if (model instanceof TreeNodeStyler)
				{
					TreeNodeStyler nstyler = (TreeNodeStyler) model;
					lstyle = nstyler.getStyle(node);
				}
				// Styles are compared by identity. Only a change to the node's own style or to its
				// label model's style clears the label bounds.
				if (nodestyle == node.getStyle() || lstyle != null && nodestyle == lstyle)
					node.setLabelBounds(new Rectangle2D.Double());
			} else
				node.setLabelBounds(new Rectangle2D.Double());
		}
	}
	
	public Size getMinimumSize(Node node)
	{
		Insets insets = getInsets(node);
		double minWidth = insets.left + insets.right;
		double minHeight = insets.top + insets.bottom;
		// With auto sizing on, the preferred size is the floor. Insets summing to 10 x 6 with a
		// preferred size of 41 x 12 give 41 x 12.
		if (getAutoSize())
		{
			Dimension2D nodedim = getPreferredSize(node);
			return new Size(Math.max(minWidth, nodedim.getWidth()),
					Math.max(minHeight, nodedim.getHeight()));
		}
		if (node instanceof TextNode)
		{
			TextNode nnode = (TextNode) node;
			// Without auto sizing, a collapsed node may go down to 1 x 1 even when its insets are
			// larger.
			if (nnode.isCollapsed())
				return new Size(1, 1);
		}
		return new Size(minWidth, minHeight);
	}
	
	public Size getMaximumSize(Node node)
	{
		// The size has no upper limit in practice.
		return new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * Get the label box bounds for a node.
	 */
	
	private Rectangle2D getLabelBounds(Node node)
	{
		LabelBoxes labelbox = node.getLabelBoxes();
		if (labelbox == null)
		{
			// A node without label boxes gets a rectangle with negative width and height, which
			// Rectangle2D treats as empty. That rectangle is stored on the node and returned.
			Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
			node.setLabelBounds(bounds);
			return bounds;
		} else
		{
			return labelbox.getBounds();
		}
	}
	
	/**
	 * Get the insets bounding box.
	 */
	
	private Insets getInsets(Node node)
	{
		LabelBoxes labelbox = node.getLabelBoxes();
		// Without label boxes the insets are zero.
		if (labelbox == null)
			return new Insets(0, 0, 0, 0);
		else
			return labelbox.getInsets();
	}
	
	private Size getStyleSize(Node node)
	{
		NodeSizing sizing = node.getSizing();
		// A null result tells fitBounds to use its fallback size.
		if (sizing == null)
			return null;
		return sizing.getMinimumSize();
	}
	
	static Class classCache;
	
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		} catch (ClassNotFoundException ex)
		{
			// The checked exception becomes an Error, so the lazy class lookup can sit inside an
			// expression.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
