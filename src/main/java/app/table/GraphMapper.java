/*
 * Wraps another Mapper, forwarding node and edge mapping and state copying to it, and in addition
 * copies the nested child graphs of nodes known to the tree helpers. At depth zero, copyGraphState
 * sets up per-copy state: a node map plus source and target TreeHelpers, creating the target
 * helper when the target is a TreeModelView without one. copyMaps then calls mapPending and clears
 * that state once it is back at depth zero, so copyGraphState must run before copyMaps within a
 * copy. mapPending recurses into child graphs through copyElement while counting depth, and then
 * maps the edges between the copies in the target helper.
 */
package app.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.Copier;
import app.core.Mapper;
import app.graph.ElementIterator;
import app.graph.GraphContext;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.graph.TreeItemIterator;
import app.tree.view.TreeHelper;

/**
 * A graph mapper that delegates to another mapper and also copies the nested graphs of copied nodes.
 */
public class GraphMapper implements Mapper
{
    private final Mapper delegate;
    private TreeHelper targetHelper;
    private TreeHelper sourceHelper;
    /**
     * Maps each original node to its copy and fills across nested copies, so edges can reach
     * copies made at deeper levels.
     */
    private Map nodeMap;
    // nesting depth of the copies started by this mapper
    private int depth;
    private Copier mapper;
    
    public GraphMapper(Mapper delegate)
    {
        this.delegate = delegate;
        // Default Copier built around this mapper; copyGraph and setMapper replace it.
        mapper = new Copier(this);
    }
    
    @Override
    public GraphEdge mapEdge(GraphContext sPlug, GraphNode a, GraphNode b, GraphEdge g)
    {
        return delegate.mapEdge(sPlug, a, b, g);
    }

    @Override
    public GraphNode mapNode(GraphContext sPlug, GraphNode c)
    {
        return delegate.mapNode(sPlug, c);
    }
    
    public void copyGraph(TreeModelView from, TreeModelView to)
    {
        // The new Copier is installed before copying, so nested copies reached through getMapper
        // use it as well.
        Copier p = new Copier(this);
        setMapper(p);
        p.copy(from, to);
    }
    
    public GraphContext getSource()
    {
        return delegate.getSource();
    }

    public Copier getMapper()
    {
        return mapper;
    }

    public void setMapper(Copier mapper)
    {
        this.mapper = mapper;
    }
    
    @Override
    public void copyMaps(GraphContext from, GraphContext to, Map nodes, Map edges)
    {
        delegate.copyMaps(from, to, nodes, edges);
        mapPending(from, nodes, edges);
        // Only the outermost copy clears the shared state. Nested copies at depth above zero keep
        // nodeMap and the helpers, which the outer edge pass still needs.
        if(depth == 0) {
            targetHelper = null;
            sourceHelper = null;
            nodeMap = null;
        }
    }
    
    @Override
    public void copyGraphState(GraphContext from, GraphContext to)
    {
        delegate.copyGraphState(from, to);
        // Nested copies keep the outer helpers and node map instead of starting fresh ones.
        if(depth == 0)
        {
            nodeMap = new HashMap();
            sourceHelper = findHelper(from);
            targetHelper = findHelper(to);
            // A target helper is created only when the source has one and the target is a
            // TreeModelView that lacks one.
            if(sourceHelper != null && targetHelper == null && to instanceof TreeModelView)
                ((TreeModelView)to).setHelper(targetHelper = new TreeHelper(to));
        }
    }
    
    /**
     * Records the copied nodes, copies the nested graphs of copied nodes
     * and maps the edges between the copies.
     */
    private void mapPending(GraphContext g0, Map nodes, Map edges)
    {
        // Every node of g0 that has a copy is recorded, even when no nested graphs are copied
        // afterwards.
        for(TreeItemIterator c = g0.nodes(); c.hasNext(); ) {
            GraphNode n0 = c.next();
            Object objectN = nodes.get(n0);
            if(objectN != null)
                nodeMap.put(n0, objectN);
        }
        // Without both helpers and a Copier, only the node recording above takes place.
        if(sourceHelper == null || targetHelper == null || getMapper() == null) {
            return;
        }
        int edgeCount = 0;
        List<GraphNode> pending = new ArrayList<>();
        for(TreeItemIterator c = g0.nodes(); c.hasNext(); ) {
            GraphNode node = c.next();
            GraphNode copy = (GraphNode) nodes.get(node);
            // A nested graph is copied only for a source helper node whose copy is not yet in the
            // target helper, so the same copy is not filled twice. The copy is added to the helper
            // before recursing, and the finally block restores depth even when copying throws.
            if(copy != null && sourceHelper.contains(node) && !targetHelper.contains(copy)) {
                pending.add(node);
                // The summed weight of the pending nodes decides whether the edge pass below runs;
                // a total of zero skips it.
                edgeCount += node.weight();
                targetHelper.add(copy);
                depth += 1;
                try
                {
                    copyElement(node, sourceHelper, copy, targetHelper);
                }
                finally
                {
                    depth -= 1;
                }
            }
        }
        if(edgeCount > 0) {
            for(int i = 0; i < pending.size(); ++i) {
                GraphNode node = pending.get(i);
                for(ElementIterator c = node.edges(); c.hasNext(); ) {
                    GraphEdge edge = c.next();
                    Object copy = edges.get(edge);
                    // Only copied edges that the source helper knows are mapped, and only when
                    // both helper ends have copies. For example, an edge from A to B where only A
                    // was copied is skipped.
                    if(copy != null && sourceHelper.hasEdge(edge)) {
                        GraphNode source = sourceHelper.source(edge);
                        GraphNode target = sourceHelper.target(edge);
                        source = (GraphNode) nodeMap.get(source);
                        target = (GraphNode) nodeMap.get(target);
                        if(source != null && target != null) {
                            mapEdgeHelper(edge, targetHelper, (GraphEdge) copy, source, target);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Hook for subclasses; by default it maps the copied edge between the copied ends in the
     * target helper.
     */
    protected void mapEdgeHelper(GraphEdge edge, TreeHelper helper, GraphEdge copy, GraphNode source, GraphNode target)
    {
    	helper.mapEdge(copy, source, target);
    }
    
    /**
     * A TreeModelView's own helper is preferred, then TreeHelper.helperOf; the result is null when
     * neither has one.
     */
    private TreeHelper findHelper(GraphContext g0)
    {
        TreeHelper helper = null;
        if(g0 instanceof TreeModelView) {
            helper = ((TreeModelView)g0).getHelper();
        } else if(TreeHelper.helperOf(g0) != null) {
            helper = TreeHelper.helperOf(g0);
        }
        return helper;
    }
    
    /**
     * Copies the nested graph of {@code node} into the nested graph of {@code copy}.
     */
    protected void copyElement(GraphNode node, TreeHelper sourceHelper, GraphNode copy, TreeHelper targetHelper)
    {
        // When the chosen Copier uses another mapper, that mapper is wrapped in a MapperSwap
        // together with this one for the nested copy, and the finally block puts the previous
        // mapper back even when copying throws.
        GraphContext targetGraph = targetHelper.childGraph(copy);
        Copier copier = chooseMapper(node, sourceHelper, copy, targetHelper);
        if(copier.getMapper() != this) {
            MapperSwap swap = new MapperSwap(this, copier.getMapper());
            copier.setMapper(swap);
            try
            {
                copier.copyState(sourceHelper.childGraph(node), targetGraph);
            }
            finally
            {
                copier.setMapper(swap.previous);
            }
        } else {
            copier.copyState(sourceHelper.childGraph(node), targetGraph);
        }
    }
    
    /**
     * Hook for subclasses; by default every node uses the current Copier.
     */
    protected Copier chooseMapper(GraphNode node, TreeHelper sourceHelper, GraphNode copy, TreeHelper targetHelper)
    {
        return getMapper();
    }
    
    /**
     * Package-level access to the private mapPending.
     */
    static void mapPending(GraphMapper e, GraphContext g, Map nodes, Map edges)
    {
        e.mapPending(g, nodes, edges);
    }

}
