package app.layout.partition;

import app.layout.Direction;
import app.layout.PathSegment;

import java.util.ArrayList;

/**
 * A node of the path search: a cell reached through a piece of its border, with the node it was
 * reached from. Path nodes are equal only to themselves.
 */
class PathNode {
    /**
     * The slots the segment into this node left; see {@link CrossingCounter}.
     */
    ArrayList slots;

    private final LayoutNode cell;
    private final PathNode origin;
    private PathNode predecessor;
    private EndpointSpec endpoint;
    private PathSegment segment;
    private SegmentStyle segmentStyle;
    private Direction direction;
    private boolean marked;
    private double cost;

    PathNode(LayoutNode cell) {
        this.cell = cell;
        this.origin = null;
    }

    /**
     * A copy that stands in for the node: the same cell, predecessor, endpoint, segment, style and
     * direction; the node is its origin.
     */
    PathNode(PathNode node) {
        this.cell = node.cell;
        this.origin = node;
        this.predecessor = node.predecessor;
        this.endpoint = node.endpoint;
        this.segment = node.segment;
        this.segmentStyle = node.segmentStyle;
        this.direction = node.direction;
        this.slots = node.slots;
    }

    LayoutNode getNode() {
        return cell;
    }

    LayoutNode getCell() {
        return getNode();
    }

    /**
     * The node this one was reached from; null at a start node.
     */
    PathNode getPredecessor() {
        return predecessor;
    }

    PathNode getPrevious() {
        return getPredecessor();
    }

    void setPredecessor(PathNode predecessor) {
        this.predecessor = predecessor;
    }

    void setPrevious(PathNode previous) {
        setPredecessor(previous);
    }

    /**
     * The piece of border through which the node's cell was entered.
     */
    EndpointSpec getEndpoint() {
        return endpoint;
    }

    EndpointSpec getSpec() {
        return getEndpoint();
    }

    void setEndpoint(EndpointSpec endpoint) {
        this.endpoint = endpoint;
    }

    void setSpec(EndpointSpec spec) {
        setEndpoint(spec);
    }

    void setSegment(PathSegment segment) {
        this.segment = segment;
    }

    /**
     * The style of the segment into this node, or null.
     */
    SegmentStyle getSegmentStyle() {
        return segmentStyle;
    }

    void setSegmentStyle(SegmentStyle segmentStyle) {
        this.segmentStyle = segmentStyle;
    }

    /**
     * The direction of the step into this node; null at a start node.
     */
    Direction getDirection() {
        return direction;
    }

    void setDirection(Direction direction) {
        this.direction = direction;
    }

    boolean isStart() {
        return predecessor == null;
    }

    /**
     * Whether the node is an end of its path; a path is expanded from its start only.
     */
    boolean isEndpoint() {
        return isStart();
    }

    boolean isMarked() {
        return marked;
    }

    void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * The node this one is a copy of, or null.
     */
    PathNode getOrigin() {
        return origin;
    }

    void setCost(double cost) {
        this.cost = cost;
    }
}
