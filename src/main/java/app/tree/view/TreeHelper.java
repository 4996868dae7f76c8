package app.tree.view;

import app.graph.Edge;
import app.graph.ElementIterator;
import app.graph.Graph;
import app.graph.GraphContext;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.graph.Node;
import app.table.TreeModelView;
import a.graph.ChangeListener;
import a.graph.TreeItemIterator;
import a.graph.TreeItemList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the hierarchy of a root graph and its nested graphs. A folder node owns an inner graph; a
 * group node has children in its own graph; any other node is a normal node. It also keeps the
 * real ends of edges that cross levels.
 */
public class TreeHelper
{
	// each graph of a hierarchy, root or inner, to its helper
	private static final Map registry = new WeakHashMap();
	
	private final GraphContext root;
	private final Map innerGraphs = new HashMap();
	// inner graph to its folder node
	private final Map folders = new HashMap();
	private final Set groupNodes = new HashSet();
	// group child to its group node
	private final Map groups = new HashMap();
	private final Map realEnds = new HashMap();
	
	/**
	 * A helper for the graph; {@link #helperOf} finds it for the graph and for each inner graph as
	 * long as the helper is kept somewhere, for example by {@link TreeModelView#setHelper}.
	 */
	public TreeHelper(GraphContext graph)
	{
		root = graph;
		register(graph);
	}
	
	private void register(GraphContext graph)
	{
		registry.put(graph, new WeakReference(this));
	}
	
	/**
	 * The helper of the hierarchy the graph is in, or null.
	 */
	public static TreeHelper helperOf(GraphContext graph)
	{
		WeakReference ref = (WeakReference) registry.get(graph);
		return ref == null ? null : (TreeHelper) ref.get();
	}
	
	/**
	 * The same as {@link #helperOf}.
	 */
	public static TreeHelper forGraph(GraphContext graph)
	{
		return helperOf(graph);
	}
	
	public GraphContext getRootGraph()
	{
		return root;
	}
	
	public boolean isFolderNode(GraphNode node)
	{
		return innerGraphs.containsKey(node);
	}
	
	/**
	 * The same as {@link #isFolderNode}.
	 */
	public boolean contains(GraphNode node)
	{
		return isFolderNode(node);
	}
	
	public boolean isGroupNode(GraphNode node)
	{
		return groupNodes.contains(node);
	}
	
	public boolean isNormalNode(GraphNode node)
	{
		return !isFolderNode(node) && !isGroupNode(node);
	}
	
	/**
	 * Makes the node a folder node with an empty inner graph, whose helper this is.
	 */
	public void add(GraphNode node)
	{
		if (!isFolderNode(node))
		{
			TreeModelView inner = new TreeModelView();
			innerGraphs.put(node, inner);
			folders.put(inner, node);
			register(inner);
			inner.setHelper(this);
		}
	}
	
	/**
	 * Makes the node a group node, with no children yet.
	 */
	public void addGroup(GraphNode node)
	{
		groupNodes.add(node);
	}
	
	/**
	 * The inner graph of a folder node, or null.
	 */
	public TreeModelView getInnerGraph(GraphNode node)
	{
		return (TreeModelView) innerGraphs.get(node);
	}
	
	/**
	 * The same as {@link #getInnerGraph}.
	 */
	public GraphContext childGraph(GraphNode node)
	{
		return getInnerGraph(node);
	}
	
	/**
	 * The group node the node belongs to, else the folder node whose inner graph holds it, else
	 * null.
	 */
	public ChangeListener getParentNode(GraphNode node)
	{
		Object group = groups.get(node);
		if (group != null)
			return (ChangeListener) group;
		return (ChangeListener) folders.get(((ChangeListener) node).getGraph());
	}
	
	/**
	 * The same as {@link #getParentNode}: the node one level up.
	 */
	public GraphNode mapNode(GraphNode node)
	{
		return getParentNode(node);
	}
	
	/**
	 * The direct children: of a group node, its nodes; of a folder node, the nodes of its inner
	 * graph that are in no group; of any other node, none.
	 */
	public TreeItemIterator getChildren(GraphNode node)
	{
		TreeItemList children = new TreeItemList();
		GraphContext graph = isFolderNode(node) ? getInnerGraph(node) : ((ChangeListener) node).getGraph();
		for (app.graph.TreeItemIterator c = graph.nodes(); c.hasNext();)
		{
			GraphNode child = c.next();
			if (getParentNode(child) == node)
				children.add(child);
		}
		return children.nodes();
	}
	
	/**
	 * Moves the nodes into a group node (into its graph if needed), into the inner graph of a folder
	 * node, or, for a null parent, to the top level of the root graph. A node is not moved into itself
	 * or into a node inside it, and a normal parent takes no nodes. A group node takes its children
	 * along to a new graph. The edges at a node that changes graph are taken out of the old graph;
	 * those whose ends both end up in one graph move into it.
	 */
	public void moveNodes(TreeItemList nodes, GraphNode parent)
	{
		List edges = new ArrayList();
		for (TreeItemIterator c = nodes.nodes(); c.ok(); c.next())
		{
			ChangeListener node = c.node();
			if (parent == null)
			{
				groups.remove(node);
				moveTo(node, (Graph) root, edges);
			} else if (!isNormalNode(parent) && !isWithin(parent, node))
			{
				groups.remove(node);
				if (isGroupNode(parent))
				{
					moveTo(node, (Graph) ((ChangeListener) parent).getGraph(), edges);
					groups.put(node, parent);
				} else
				{
					moveTo(node, getInnerGraph(parent), edges);
				}
			}
		}
		for (int i = 0; i < edges.size(); i++)
		{
			Edge edge = (Edge) edges.get(i);
			Graph graph = edge.source().getGraph();
			if (graph != null && graph == edge.target().getGraph())
				graph.adopt(edge);
		}
	}
	
	private boolean isWithin(GraphNode node, GraphNode ancestor)
	{
		for (GraphNode n = node; n != null; n = getParentNode(n))
		{
			if (n == ancestor)
				return true;
		}
		return false;
	}
	
	private void moveTo(ChangeListener node, Graph graph, List edges)
	{
		if (node.getGraph() != graph)
		{
			List children = new ArrayList();
			for (Iterator it = groups.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getValue() == node)
					children.add(entry.getKey());
			}
			for (ElementIterator it = ((Node) node).edges(); it.hasNext();)
				edges.add(it.next());
			graph.adopt((Node) node);
			for (int i = 0; i < children.size(); i++)
				moveTo((ChangeListener) children.get(i), graph, edges);
		}
	}
	
	/**
	 * The folder nodes of the graph and, if recursive, of the inner graphs below, depth first.
	 */
	public TreeItemList collectNodes(GraphContext graph, boolean recursive)
	{
		TreeItemList result = new TreeItemList();
		collectNodes(graph, recursive, result);
		return result;
	}
	
	private void collectNodes(GraphContext graph, boolean recursive, TreeItemList result)
	{
		for (app.graph.TreeItemIterator c = graph.nodes(); c.hasNext();)
		{
			GraphNode node = c.next();
			if (isFolderNode(node))
			{
				result.add(node);
				if (recursive)
					collectNodes(getInnerGraph(node), true, result);
			}
		}
	}
	
	/**
	 * Records that the edge really links the two nodes, which may lie in nested graphs.
	 */
	public void mapEdge(GraphEdge edge, GraphNode source, GraphNode target)
	{
		realEnds.put(edge, new GraphNode[] { source, target });
	}
	
	public boolean hasEdge(GraphEdge edge)
	{
		return realEnds.containsKey(edge);
	}
	
	/**
	 * The real source of the edge: the recorded one, else its own.
	 */
	public GraphNode source(GraphEdge edge)
	{
		return hasEdge(edge) ? ((GraphNode[]) realEnds.get(edge))[0] : edge.source();
	}
	
	public GraphNode target(GraphEdge edge)
	{
		return hasEdge(edge) ? ((GraphNode[]) realEnds.get(edge))[1] : edge.target();
	}
}
