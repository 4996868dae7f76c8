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
    private TreeHelper sourceMapping;
    private TreeHelper targetMapping;
    /**
     * One map for all nesting levels, from the outermost copyGraphState to the outermost copyMaps.
     */
    private Map nodeMap;
    // nesting depth of the copies started by this mapper
    private int depth;
    private Copier mapper;
    
    public GraphMapper(Mapper delegate)
    {
        this.delegate = delegate;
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
    
    /**
     * Replaces the stored copier; the new one stays in use after the call.
     */
    public void copyGraph(TreeModelView from, TreeModelView to)
    {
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
        // Only the outermost copy clears the shared state; nested copies keep it.
        if(depth == 0) {
            sourceMapping = null;
            targetMapping = null;
            nodeMap = null;
        }
    }
    
    @Override
    public void copyGraphState(GraphContext from, GraphContext to)
    {
        delegate.copyGraphState(from, to);
        // Only the outermost copy sets up the maps. copyMaps needs this to have run first, or
        // nodeMap is null.
        if(depth == 0)
        {
            nodeMap = new HashMap();
            // targetMapping belongs to the source graph and sourceMapping to the copy, so the
            // names run opposite to their roles.
            targetMapping = findHelper(from);
            sourceMapping = findHelper(to);
            // When only the source has a helper, a helper for the copy is created so nested graphs
            // can still be copied.
            if(targetMapping != null && sourceMapping == null && to instanceof TreeModelView)
                ((TreeModelView)to).setHelper(sourceMapping = new TreeHelper(to));
        }
    }
    
    /**
     * Records the copied nodes, copies the nested graphs of copied nodes
     * and maps the edges between the copies.
     */
    private void mapPending(GraphContext g0, Map nodes, Map edges)
    {
        // Records every copied node, even without helpers, so edges can later be resolved
        // across nesting levels.
        for(TreeItemIterator c = g0.nodes(); c.hasNext(); ) {
            GraphNode n0 = c.next();
            Object objectN = nodes.get(n0);
            if(objectN != null)
                nodeMap.put(n0, objectN);
        }
        // Without both helpers and a copier, only the node map is kept.
        if(targetMapping == null || sourceMapping == null || getMapper() == null) {
            return;
        }
        int outDegree = 0;
        List<GraphNode> pending = new ArrayList<>();
        for(TreeItemIterator c = g0.nodes(); c.hasNext(); ) {
            GraphNode e = c.next();
            GraphNode g;
            Object objectG = nodes.get(e);
            g = (GraphNode) objectG;
            // Copies only hierarchy nodes whose copy is not yet in the target's hierarchy. The
            // copy is added before recursing, so it is not expanded twice.
            if(g != null && targetMapping.contains(e) && !sourceMapping.contains(g)) {
                pending.add(e);
                outDegree += e.weight();
                sourceMapping.add(g);
                // Raised around the nested copy so its copyGraphState and copyMaps do not
                // reset the maps; finally restores it even on failure.
                depth += 1;
                try
                {
                    copyElement(e, targetMapping, g, sourceMapping);
                }
                finally
                {
                    depth -= 1;
                }
            }
        }
        // Edges are mapped only if the pending nodes have a positive total weight.
        if(outDegree > 0) {
            for(int i = 0; i < pending.size(); ++i) {
                Object e = pending.get(i);
                for(ElementIterator c = ((GraphNode) e).edges(); c.hasNext(); ) {
                    GraphEdge h;
                    Object objectH = edges.get(h = c.next());
                    // From here on, e is the edge's copy.
                    e = objectH;
                    if(e != null && targetMapping.hasEdge(h)) {
                        GraphNode e0 = targetMapping.source(h);
                        GraphNode e1 = targetMapping.target(h);
                        // Both ends are looked up among copies from every level so far, and
                        // the edge is mapped only when both exist.
                        e0 = (GraphNode) nodeMap.get(e0);
                        e1 = (GraphNode) nodeMap.get(e1);
                        if(e0 != null && e1 != null) {
                            mapEdgeHelper(h, sourceMapping, (GraphEdge) e, e0, e1);
                        }
                    }
                }
            }
        }
    }
    
    protected void mapEdgeHelper(GraphEdge h, TreeHelper c, GraphEdge e, GraphNode g0, GraphNode g1)
    {
    	c.mapEdge(e, g0, g1);
    }
    
    /**
     * A TreeModelView's own helper is returned even when null, with no fallback to
     * TreeHelper.helperOf.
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
     * Copies the nested graph of {@code g0} into the nested graph of {@code g2}.
     */
    protected void copyElement(GraphNode g0, TreeHelper g1, GraphNode g2, TreeHelper helper)
    {
        GraphContext targetGraph = helper.childGraph(g2);
        Copier p = chooseMapper(g0, g1, g2, helper);
        // For the nested copy, a foreign mapper is swapped for a MapperSwap; finally restores the
        // previous mapper even on failure.
        if(p.getMapper() != this) {
            MapperSwap delegate = new MapperSwap(this, p.getMapper());
            p.setMapper(delegate);
            try
            {
                p.copyState(g1.childGraph(g0), targetGraph);
            }
            finally
            {
                p.setMapper(delegate.previous);
            }
        } else {
            p.copyState(g1.childGraph(g0), targetGraph);
        }
    }
    
    /**
     * By default, every nested graph uses the shared copier.
     */
    protected Copier chooseMapper(GraphNode g0, TreeHelper g1, GraphNode g2, TreeHelper helper)
    {
        return getMapper();
    }
    
    static void mapPending(GraphMapper e, GraphContext g, Map nodes, Map edges)
    {
        e.mapPending(g, nodes, edges);
    }

}
