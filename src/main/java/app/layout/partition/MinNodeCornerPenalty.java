/*
 * Keeps edge ends at least a minimal distance away from node corners. Where an edge leaves its
 * source, addStartNodes offers endpoint ranges clipped to the source side shrunk by that distance
 * and getPathCost charges a first step whose range still sticks out; where it enters its target,
 * collectEndpoints offers clipped candidates and computeCost charges ranges outside the target
 * limits. initialize decides whether it is active, registers it as an endpoint provider and
 * precomputes the target limits; unregister or unregisterNode removes it again.
 */
package app.layout.partition;

import app.geom.Rectangle2;
import app.layout.LayoutGraph;
import app.layout.PathSegment;

import java.util.Iterator;
import java.util.List;

class MinNodeCornerPenalty extends AbstractPenalty implements EndpointCandidateProvider {
    /**
     * Slack for floating-point error, so a range ending exactly at a limit is not charged.
     */
    private static final double EPSILON = 1.0E-6d;
    private double margin;
    private double weight;
    private boolean enabled = false;
    private Rectangle2 bounds;
    /**
     * Target bounds shrunk by the margin, e.g. y 0, height 50, margin 10 give top 10 and bottom
     * 40.
     */
    private double topLimit;
    private double bottomLimit;
    private double leftLimit;
    private double rightLimit;

    protected void initialize(GroupContext groupContext) {
        super.initialize(groupContext);
        this.margin = groupContext.getEdgeInfo().getMinimalNodeCornerDistance();
        this.weight = groupContext.getEdgeInfo().getCostSettings().getNodeCornerDistanceCost();
        // Needs both a positive cost and a positive margin; otherwise no provider is registered
        // and bounds and limits are not computed.
        this.enabled = this.weight > 0.0d && this.margin > 0.0d;
        if (this.enabled) {
            groupContext.getGraph().addEndpointProvider(this);
            this.bounds = getRoutingData().getGraph().getBounds(getContext().getEdge().target());
            this.topLimit = this.bounds.getY() + this.margin;
            this.bottomLimit = (this.bounds.getY() + this.bounds.getHeight()) - this.margin;
            this.leftLimit = this.bounds.getX() + this.margin;
            this.rightLimit = (this.bounds.getX() + this.bounds.getWidth()) - this.margin;
        }
    }

    protected void unregister(GroupContext groupContext) {
        super.unregister(groupContext);
        if (this.enabled) {
            groupContext.getGraph().removeEndpointProvider(this);
        }
    }

    protected void unregisterNode(GroupContext groupContext) {
        super.unregisterNode(groupContext);
        if (this.enabled) {
            groupContext.getGraph().removeEndpointProvider(this);
        }
    }

    /**
     * Limits are not cleared; initialize recomputes them whenever it enables the penalty.
     */
    protected void reset() {
        super.reset();
        this.bounds = null;
    }

    protected double getPathCost(PathNode parent) {
        if (!this.enabled) {
            return 0.0d;
        }
        LayoutNode source = parent.getNode();
        // Only the step leaving the source cells is priced: the current cell must lie outside them
        // and its predecessor inside.
        if (getContext().containsSource(source) || parent.getPredecessor() == null || !getContext().containsSource(parent.getPredecessor().getNode())) {
            return 0.0d;
        }
        Rectangle2 sourceBounds = getRoutingData().getGraph().getBounds(getContext().getEdge().source());
        EndpointSpec endpoint = parent.getEndpoint();
        double min = sourceBounds.getY() + this.margin;
        double max = (sourceBounds.getY() + sourceBounds.getHeight()) - this.margin;
        // A vertical endpoint spans y values, so it is checked against the top and bottom of the
        // source bounds; otherwise against left and right.
        if (!endpoint.isVertical()) {
            min = sourceBounds.getX() + this.margin;
            max = (sourceBounds.getX() + sourceBounds.getWidth()) - this.margin;
        }
        if (endpoint.getMin() + EPSILON < min || endpoint.getMax() - EPSILON > max) {
            return this.weight;
        }
        return 0.0d;
    }

    /**
     * For each source cell, builds one start step per neighbouring non-source cell, with the
     * endpoint range clipped to the source side minus the margin at both ends.
     */
    protected void addStartNodes(List result) {
        if (!this.enabled) {
            return;
        }
        LayoutGraph layoutGraph = getRoutingData().getGraph();
        GroupContext groupContext = getContext();
        Rectangle2 sourceBounds = layoutGraph.getBounds(groupContext.getEdge().source());
        int i = 0;
        int count = groupContext.getSourceCount();
        while (i < count) {
            LayoutNode source = groupContext.getSource(i);
            PathNode startNode = new PathNode(source);
            Iterator it = getRoutingData().getConfiguration().getPartition().getNeighbors(source).iterator();
            while (it.hasNext()) {
                LayoutNode target = (LayoutNode) it.next();
                if (groupContext.containsSource(target)) {
                    continue;
                }
                EndpointSpec endpoint = RoutingUtil.createEndpoint(source, target);
                if (endpoint.isVertical()) {
                    // Sides no longer than twice the margin leave no allowed range; e.g. range 0
                    // to 30 on a side from 0 to 50 with margin 10 becomes 10 to 30.
                    if (sourceBounds.getHeight() > 2.0d * this.margin) {
                        double min = Math.max(endpoint.getMin(), sourceBounds.getY() + this.margin);
                        double max = Math.min(endpoint.getMax(), (sourceBounds.getY() + sourceBounds.getHeight()) - this.margin);
                        // An empty clipped range adds no start node for that neighbour.
                        if (min < max) {
                            EndpointSpec horizEstartPoint = new EndpointSpec(min, max, endpoint.getCoordinate(), true);
                            PathSegment segment = RoutingUtil.createSegment(startNode, target);
                            PathNode node = new PathNode(target);
                            node.setPredecessor(startNode);
                            node.setEndpoint(horizEstartPoint);
                            node.setSegment(segment);
                            result.add(node);
                        }
                    }
                } else {
                    if (sourceBounds.getWidth() > 2.0d * this.margin) {
                        double min2 = Math.max(endpoint.getMin(), sourceBounds.getX() + this.margin);
                        double max2 = Math.min(endpoint.getMax(), (sourceBounds.getX() + sourceBounds.getWidth()) - this.margin);
                        if (min2 < max2) {
                            EndpointSpec vertEndPoint = new EndpointSpec(min2, max2, endpoint.getCoordinate(), false);
                            PathSegment segment2 = RoutingUtil.createSegment(startNode, target);
                            PathNode node2 = new PathNode(target);
                            node2.setPredecessor(startNode);
                            node2.setEndpoint(vertEndPoint);
                            node2.setSegment(segment2);
                            result.add(node2);
                        }
                    }
                }
            }
            i++;
        }
    }

    void computeCosts(PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties, double[] tolerances) {
        if (!this.enabled) {
            reportCosts("min node corner dist penalty", 0.0d, false);
            return;
        }
        LayoutNode source = parent.getNode();
        // Only a step from outside the target bounds to a cell inside them is priced.
        if (isInside(this.bounds, source) || !isInside(this.bounds, target)) {
            reportCosts("min node corner dist penalty", 0.0d, false);
            return;
        }
        super.computeCosts(parent, target, endpoints, styles, penalties, tolerances);
    }

    protected double computeCost(PathNode parent, LayoutNode target, EndpointSpec endpoint, SegmentStyle style, double tolerance) {
        int crossingCount = 0;
        double min = endpoint.isVertical() ? this.topLimit : this.leftLimit;
        double max = endpoint.isVertical() ? this.bottomLimit : this.rightLimit;
        if (endpoint.getMin() + EPSILON < min || endpoint.getMax() - EPSILON > max) {
            // The weight is truncated to an int, so 2.5 is charged as 2.
            crossingCount = (int) this.weight;
        }
        reportCost("min node corner dist penalty", crossingCount, false);
        return (double) crossingCount;
    }

    /**
     * Adds a clipped copy of the candidate endpoint for steps entering the target bounds, so a
     * range reaching past the margins still has an allowed alternative.
     */
    public void collectEndpoints(PathNode pathNode, LayoutNode layoutNode, EndpointSpec endpointSpec, List list, GroupContext groupContext) {
        if (this.margin <= 0.0d) {
            return;
        }
        boolean horizDist = endpointSpec.isVertical();
        double dist = horizDist ? this.bounds.getHeight() : this.bounds.getWidth();
        // Nothing is added when the relevant side is too short, the step starts inside the target,
        // or it ends outside.
        if (!(dist > 2.0d * this.margin) || isInside(this.bounds, pathNode.getNode()) || !isInside(this.bounds, layoutNode)) {
            return;
        }
        double min = Math.max(endpointSpec.getMin(), horizDist ? this.topLimit : this.leftLimit);
        double max = Math.min(endpointSpec.getMax(), horizDist ? this.bottomLimit : this.rightLimit);
        if (min < max) {
            list.add(new EndpointSpec(min, max, endpointSpec.getCoordinate(), horizDist));
        }
    }

    /**
     * True when the cell lies within the rectangle, allowing EPSILON of slack on each side.
     */
    private static boolean isInside(Rectangle2 groupBounds, LayoutNode n) {
        return groupBounds.getX() - EPSILON < n.getX() && groupBounds.getY() - EPSILON < n.getY() && n.getMaxX() < (groupBounds.getX() + groupBounds.getWidth()) + EPSILON && n.getMaxY() < (groupBounds.getY() + groupBounds.getHeight()) + EPSILON;
    }
}
