package a.graph;

/**
 * Cursor over nodes; the same thing as {@link app.graph.TreeItemIterator}, with other names:
 * {@link #ok()} for hasNext and {@link #node()} for current. {@link #next()} returns the node at the
 * cursor and moves on.
 */
public interface TreeItemIterator extends app.graph.TreeItemIterator {
    boolean ok();

    ChangeListener node();

    ChangeListener next();

    /**
     * The number of nodes the cursor walks, visited or not.
     */
    int size();
}
