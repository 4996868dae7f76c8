package app.layout.partition;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The path the search found for an edge: its path nodes from the start to the end.
 */
class RoutePath extends RoutedEdge {
    private final ArrayList nodes = new ArrayList();

    /**
     * The path that ends at the node, read back along the predecessors.
     */
    RoutePath(PathNode last) {
        for (PathNode node = last; node != null; node = node.getPredecessor()) {
            nodes.add(node);
        }
        Collections.reverse(nodes);
    }

    int size() {
        return nodes.size();
    }

    int getNodeCount() {
        return size();
    }

    ArrayList getNodes() {
        return nodes;
    }

    int indexOf(PathNode node) {
        return nodes.indexOf(node);
    }

    void set(int index, PathNode node) {
        nodes.set(index, node);
    }

    PathNode get(int index) {
        return (PathNode) nodes.get(index);
    }

    PathNode node(int index) {
        return get(index);
    }
}
