package a.j.b;

import app.table.Node;

/**
 * Layout provider slot of a node configuration: fits a node's bounds to its content.
 */
public interface r {
    void fitBounds(Node node);
}
