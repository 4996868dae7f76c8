package a.graph;

/**
 * List of nodes; the same thing as {@link app.graph.TreeItemList}.
 */
public class TreeItemList extends app.graph.TreeItemList {
    public TreeItemList() {
    }

    public TreeItemIterator nodes() {
        return (TreeItemIterator) super.nodes();
    }
}
