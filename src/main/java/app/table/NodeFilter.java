/*
 * Accepts an item by casting it to GraphNode and asking the owner whether it accepts that node in
 * the stored graph; an item of another type throws ClassCastException.
 */
package app.table;

import app.core.Filter;
import app.graph.GraphNode;

class NodeFilter implements Filter
{
    private final TreeModelView graph;
    private final FilterOwner owner;
    
    NodeFilter(FilterOwner owner, TreeModelView graph)
    {
        this.owner = owner;
        this.graph = graph;
    }
    
    @Override
    public boolean accept(Object item)
    {
        return owner.accept(graph, (GraphNode)item);
    }
    
}
