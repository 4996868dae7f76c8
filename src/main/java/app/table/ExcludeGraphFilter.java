/*
 * Accepts an item exactly when GraphFilters.isExcluded, asked with the owner and the stored graph,
 * does not report it as excluded.
 */
package app.table;

import app.core.Filter;

class ExcludeGraphFilter implements Filter
{
    private final TreeModelView graph;
    private final GraphFilters owner;
    
    ExcludeGraphFilter(GraphFilters owner, TreeModelView graph)
    {
        this.owner = owner;
        this.graph = graph;
    }
    
    @Override
    public boolean accept(Object item)
    {
        return !GraphFilters.isExcluded(owner, item, graph);
    }
    
}
