package app.table;

import app.core.Mapper;
import app.graph.GraphEdge;
import app.graph.GraphNode;

abstract class GraphBinding extends BindingBase
{
    final BindingHelper helper;
    
    GraphBinding(TreeModelView delegate, Mapper mapper, TreeModelView view)
    {
        // Passes the fixed code 2 to the base class.
        super((byte)2);
        this.helper = new BindingHelper(delegate, mapper, view);
    }
    
    @Override
    public TreeModelView getGraph()
    {
        // The input graph; all mapping calls go through the same helper.
        return helper.input;
    }
    
    public TreeModelView getOutputGraph()
    {
        return helper.output;
    }
    
    @Override
    public GraphNode mapNode(GraphNode pos)
    {
        return helper.mapNode(pos);
    }
    
    @Override
    public GraphNode unmapNode(GraphNode pos)
    {
        return helper.unmapNode(pos);
    }
    
    @Override
    public GraphEdge mapEdge(GraphEdge rs)
    {
        return helper.mapEdge(rs);
    }
    
    @Override
    public GraphEdge unmapEdge(GraphEdge rs)
    {
        return helper.unmapEdge(rs);
    }
    
    @Override
    void attach(TreeModelView storage)
    {
        super.attach(storage);
        // The helper is initialised on every attach, after the base class has attached.
        helper.init();
    }
    
}
