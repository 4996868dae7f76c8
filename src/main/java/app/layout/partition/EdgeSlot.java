/*
 * Holds a slot for a pair of graph elements with a payload and a mutable index; CrossingPenalty
 * finds slots by identity of both elements.
 */
package app.layout.partition;

import app.graph.GraphElement;

class EdgeSlot {
    private final GraphElement from;
    private final GraphElement to;
    private Object payload;
    private int index;

    EdgeSlot(GraphElement from, GraphElement to, Object payload, int index) {
        this.from = from;
        this.to = to;
        this.payload = payload;
        this.index = index;
    }

    public GraphElement getTo() {
        return to;
    }

    public GraphElement getFrom() {
        return from;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Compares payloads with equals, so this slot's payload must be non-null.
     */
    public boolean differsFrom(EdgeSlot that) {
        return !payload.equals(that.payload);
    }
}
