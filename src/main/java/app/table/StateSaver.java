/*
 * save records the item's paused flag and unpauses the item. restore sets the flag back and has
 * the graph captured at construction apply the item's current selection. Without an earlier save,
 * restore sets the flag to false.
 */
package app.table;

final class StateSaver implements Restorable
{
    private final PathItem source;
    private final TreeModelView graph;
    private boolean savedFlag;
    
    StateSaver(PathItem source)
    {
        this.source = source;
        graph = source.getGraph();
    }
    
    @Override
    public void save()
    {
        savedFlag = source.isPaused();
        source.setPaused(false);
    }
    
    @Override
    public void restore()
    {
        source.setPaused(savedFlag);
        graph.apply(source.getSelection());
    }
    
}
