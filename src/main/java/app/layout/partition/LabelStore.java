package app.layout.partition;

import app.graph.ChangeListener;
import app.graph.ElementMap;
import app.layout.LabelCandidate;
import app.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The label candidates of a node shared by the edges at it: routing an edge reserves the ones it
 * uses. A graph gives the stores in the node map under {@link #KEY}.
 */
class LabelStore {
    /**
     * Key of the node map that gives each node's store.
     */
    static final Object KEY = "LabelStore#KEY";

    private final List candidates;
    private final LinkedHashSet reserved = new LinkedHashSet();

    LabelStore(Collection candidates) {
        this.candidates = new ArrayList(candidates);
    }

    /**
     * The node's store, or null.
     */
    static LabelStore of(ChangeListener node) {
        ElementMap map = ((LayoutGraph) node.getOwner()).getElementMap(KEY);
        return map == null ? null : (LabelStore) map.get(node);
    }

    /**
     * The candidates not reserved.
     */
    List getAvailable() {
        List available = new ArrayList(candidates);
        available.removeAll(reserved);
        return available;
    }

    Collection getReserved() {
        return reserved;
    }

    void reserve(LabelCandidate candidate) {
        reserved.add(candidate);
    }

    void release(LabelCandidate candidate) {
        reserved.remove(candidate);
    }
}
