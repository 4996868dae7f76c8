/*
 * Binding with type code 2 that forwards its graph accessors and its node and edge mapping, in
 * both directions, to one BindingHelper built from the input graph, the mapper and the output
 * graph. getGraph returns the input graph. attach runs the base attach first and only then
 * initializes the helper, so helper setup happens once storage is set.
 */
package app.table;

import app.core.Mapper;
import app.graph.GraphEdge;
import app.graph.GraphNode;

abstract class GraphBinding extends BindingBase
{
    final BindingHelper helper;
    
    GraphBinding(TreeModelView input, Mapper mapper, TreeModelView output)
    {
        super((byte)2);
        this.helper = new BindingHelper(input, mapper, output);
    }
    
    @Override
    public TreeModelView getGraph()
    {
        return helper.input;
    }
    
    public TreeModelView getOutputGraph()
    {
        return helper.output;
    }
    
    @Override
    public GraphNode mapNode(GraphNode node)
    {
        return helper.mapNode(node);
    }
    
    @Override
    public GraphNode unmapNode(GraphNode node)
    {
        return helper.unmapNode(node);
    }
    
    @Override
    public GraphEdge mapEdge(GraphEdge edge)
    {
        return helper.mapEdge(edge);
    }
    
    @Override
    public GraphEdge unmapEdge(GraphEdge edge)
    {
        return helper.unmapEdge(edge);
    }
    
    @Override
    void attach(TreeModelView storage)
    {
        super.attach(storage);
        helper.init();
    }
    
}
