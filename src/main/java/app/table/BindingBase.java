package app.table;

import app.graph.GraphEdge;
import app.graph.GraphNode;

/**
 * A binding between the elements of two graphs.
 */
abstract class BindingBase {
    // the graph of the latest attach
    TreeModelView attached;

    /**
     * @param kind the kind code of the binding, which no behaviour here depends on
     */
    BindingBase(byte kind) {
    }

    public abstract TreeModelView getGraph();

    /**
     * The element bound to the given input element, or null.
     */
    public abstract GraphNode mapNode(GraphNode node);

    /**
     * The input element bound to the given element, or null.
     */
    public abstract GraphNode unmapNode(GraphNode node);

    public abstract GraphEdge mapEdge(GraphEdge edge);

    public abstract GraphEdge unmapEdge(GraphEdge edge);

    void attach(TreeModelView storage) {
        attached = storage;
    }
}
