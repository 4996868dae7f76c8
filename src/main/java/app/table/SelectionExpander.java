package app.table;

import java.util.HashSet;
import java.util.Iterator;

import app.core.Mapper;
import app.graph.ElementIterator;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.tree.view.TreeHelper;

/**
 * Expands the selection along the node mapping of the graph's hierarchy helper.
 */
public class SelectionExpander extends SelectionBase
{
    /**
     * By default, the selected nodes are part of the expanded selection.
     */
    private boolean recursive = true;
    
    public SelectionExpander(TreeModelView base)
    {
        this(base, base.getMapper());
    }
    
    public SelectionExpander(TreeModelView base, Mapper applier)
    {
        this(base, applier, (TreeModelView)applier.getSource());
    }
    
    public SelectionExpander(TreeModelView base, Mapper applier, TreeModelView fallback)
    {
        super(base, applier, fallback);
    }
    
    /**
     * @return True iff the selected nodes themselves are part of the expanded selection.
     */
    public boolean isRecursive()
    {
        return this.recursive;
    }
    
    /**
     * @param a True iff the selected nodes themselves are part of the expanded selection.
     */
    public void setRecursive(boolean a)
    {
        recursive = a;
    }
    
    @Override
    protected void expandSelection()
    {
        // With an empty selection or no helper, nothing is applied.
        if(selection.isEmpty())
            return;
        
        TreeHelper src = getGraph().getHelper();
        if(src == null) {
            return;
        }
        
        HashSet<GraphNode> nodes = new HashSet<GraphNode>();
        HashSet<GraphEdge> edges = new HashSet<GraphEdge>();
        
        // When not recursive, selected nodes still join if the mapping reaches them.
        if(isRecursive())
            nodes.addAll(selection);
        
        HashSet<GraphNode> curr = new HashSet<GraphNode>();
        HashSet<GraphNode> prev = new HashSet<GraphNode>();
        curr.addAll(selection);
        
        // follow the node mapping until no further nodes are reached
        while(!curr.isEmpty()) {
            // The loop ends only in a round where every node maps to null.
            for(Iterator it = curr.iterator(); it.hasNext(); ) {
                GraphNode n = (GraphNode)it.next();
                prev.add(src.mapNode(n));
            }
            
            // Nodes without a mapping give null, which must not enter the selection.
            prev.remove(null);
            nodes.addAll(prev);
            
            // The cleared set is reused as the next target; the mapped nodes become the next
            // frontier.
            curr.clear();
            HashSet<GraphNode> tmp = curr;
            curr = prev;
            prev = tmp;
        }
        
        // collect the edges between the expanded nodes
        for(Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode n = (GraphNode)it.next();
            for(ElementIterator c = n.outEdges(); c.hasNext(); ) {
                GraphEdge e = c.next();
                // An edge is kept only if both ends are in the expanded set.
                if(nodes.contains(e.opposite(n)))
                    edges.add(e);
            }
        }
        applier.apply(nodes, edges);
    }
    
}
