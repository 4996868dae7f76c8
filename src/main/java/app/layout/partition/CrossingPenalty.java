/*
 * Prices a routing step by the number of other edge segments it would cross, times the configured
 * crossing cost. When that cost is positive it listens for added path nodes: the full recount in
 * computeCost stores the pending segments it collects on the candidate style, nodeAdded copies
 * them onto the new path node, and findSlot later reads them from that node. initialize must run
 * first, since the weight it sets switches all of this on.
 */
package app.layout.partition;

import app.graph.ElementList;
import app.graph.GraphElement;
import app.graph.ListCell;

import java.util.ArrayList;
import java.util.HashSet;

class CrossingPenalty extends AbstractPenalty implements PenaltyListener {
    /**
     * Crossing cost from the cost settings; zero or less disables the penalty.
     */
    private double weight;

    protected void initialize(GroupContext groupContext) {
        super.initialize(groupContext);
        weight = groupContext.getEdgeInfo().getCostSettings().getEdgeCrossingCost();

        if (isEnabled()) {
            groupContext.getGraph().addPenaltyListener(this);
        }
    }

    /**
     * Removes the listener only when initialize added it, judged by the same weight test.
     */
    protected void unregister(GroupContext groupContext) {
        super.unregister(groupContext);
        if (isEnabled()) {
            getContext().getGraph().removePenaltyListener(this);
        }
    }

    protected void unregisterNode(GroupContext groupContext) {
        super.unregisterNode(groupContext);
        if (isEnabled()) {
            getContext().getGraph().removePenaltyListener(this);
        }
    }

    private boolean isEnabled() {
        return weight > 0;
    }

    /**
     * When disabled, reports zero and leaves the penalties untouched instead of pricing each
     * endpoint.
     */
    void computeCosts(PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties, double[] tolerances) {
        if (!isEnabled()) {
            reportCosts("crossing cost", 0.0d, false);
            return;
        }
        super.computeCosts(parent, target, endpoints, styles, penalties, tolerances);
    }

    protected double computeCost(PathNode parent, LayoutNode target, EndpointSpec endpoint, SegmentStyle style, double tolerance) {
        int numCrossings;
        // Kind 0 segments with differing end endpoints take the incremental path below; any other
        // style gets a full recount that also stores slots.
        if (style != null && style.getKind() == 0 && !style.getFirstEndpoint().sameAs(style.getLastEndpoint())) {
            Interval startInterval = style.getFirstEndpoint().getInterval();
            Interval endInterval = endpoint.getInterval();
            numCrossings = countCrossings(parent, style, endInterval, endInterval, false);
            boolean isPlainStyle = true;
            SegmentStyle plainStyle = parent.getSegmentStyle();
            PathNode node = parent.getPredecessor();
            // update the count incrementally along the predecessors until a non-plain segment is reached
            while (true) {
                // Stops at the path start, at a node without a style, or one step after a
                // non-kind-0 style; negative totals clamp to zero, so 3 crossings at weight 2 cost
                // 6 and -1 costs 0.
                if (!isPlainStyle || node == null || plainStyle == null) {
                    double result = Math.max(numCrossings, 0) * weight;
                    reportCost("crossing cost", result, false);
                    return result;
                }
                Interval previousStart = startInterval;
                Interval previousEnd = endInterval;
                isPlainStyle = plainStyle.getKind() == 0;
                // At a bend both intervals collapse onto that segment's first endpoint for the
                // last adjustment.
                if (!isPlainStyle) {
                    startInterval = (endInterval = plainStyle.getFirstEndpoint().getInterval());
                }
                // Swaps the crossings counted at this node for the previous intervals with those
                // for the current ones.
                numCrossings = (numCrossings - countCrossings(node, plainStyle, startInterval, previousStart, false)) + countCrossings(node, plainStyle, endInterval, previousEnd, false);
                node = node.getPredecessor();
                plainStyle = node == null ? null : node.getSegmentStyle();
            }
        }
        numCrossings = countCrossings(parent, style, style.getFirstEndpoint().getInterval(), style.getLastEndpoint().getInterval(), true);
        double result = Math.max(numCrossings, 0) * weight;
        reportCost("crossing cost", result, false);
        return result;
    }

    /**
     * Sums crossings reported by every segment style already at the node's cell; a missing or
     * empty style list gives zero.
     */
    private int countCrossings(PathNode node, SegmentStyle style, Interval first, Interval second, boolean storeSlots) {
        int i = 0;
        ElementList adjEdges = node.getNode().getRoutingInfo().getSegmentStyles();
        if (adjEdges != null && !adjEdges.isEmpty()) {
            ArrayList pendingSegments = new ArrayList(adjEdges.size());
            HashSet adjs = new HashSet();
            ListCell it = adjEdges.firstCell();
            while (it != null) {
                SegmentStyle s1 = (SegmentStyle) it.getValue();
                EdgeSlot slot = findSlot(node, getContext().getEdge(), s1.getEdge());
                PendingSegment pendingSegment = s1.getCrossingCounter().countCrossings(style, slot, first, second);
                RoutedEdge adjEdge = s1.getRoutedEdge();
                // Counts each routed edge once however many of its styles pass the cell; styles
                // without a routed edge always count.
                if (adjEdge == null || adjs.add(adjEdge)) {
                    i += pendingSegment.getCount();
                }
                if (pendingSegment.hasSegment()) {
                    pendingSegments.add(pendingSegment.getSegment());
                }
                it = it.next();
            }
            // Only a non-empty list replaces the style's slots, so an earlier list survives an
            // empty count.
            if (storeSlots && !pendingSegments.isEmpty()) {
                style.slots = pendingSegments;
            }
            return i;
        }
        return i;
    }

    /**
     * Linear search by identity of both elements; null when the node has no slots or none matches.
     */
    private EdgeSlot findSlot(PathNode parent, GraphElement from, GraphElement to) {
        ArrayList slots = parent.slots;
        if (slots != null && !slots.isEmpty()) {
            int i = 0;
            while (i < slots.size()) {
                EdgeSlot slot = (EdgeSlot) slots.get(i);
                if (slot.getFrom() == from && slot.getTo() == to) {
                    return slot;
                }
                i++;
            }
        }
        return null;
    }

    public void nodeAdded(PathNode node, GroupContext groupContext, byte event) {
        // Start nodes and nodes without a predecessor or style keep their own slots.
        if (event != START && node.getPredecessor() != null && node.getSegmentStyle() != null) {
            node.slots = node.getSegmentStyle().slots;
        }
    }
}
