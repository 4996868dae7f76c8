/*
 * Adds an edge pair to a graph context and can take that addition back; revert depends on the flag
 * apply sets, so it must follow apply on the same instance.
 */
package app.layout.partition;

import app.graph.GraphContext;
import app.graph.GraphElement;

class EdgePairUpdater {
    private final GraphElement fromEdge;
    private final GraphElement toEdge;
    private final GraphContext store;
    /**
     * Set only when apply added toEdge; revert clears it so a later revert leaves toEdge alone.
     */
    private boolean toEdgeAdded;

    private EdgePairUpdater(GraphContext store, GraphElement fromEdge, GraphElement toEdge) {
        this.fromEdge = fromEdge;
        this.toEdge = toEdge;
        this.store = store;
    }

    void apply() {
        store.add(fromEdge);
        if (toEdge != null && !store.contains(toEdge)) {
            store.add(toEdge);
            toEdgeAdded = true;
        }
    }

    /**
     * Undoes apply. toEdge is removed only when apply added it.
     */
    void revert() {
        store.remove(fromEdge);
        if (toEdgeAdded && store.contains(toEdge)) {
            store.remove(toEdge);
            toEdgeAdded = false;
        }
    }
}
