/*
 * Charges a routed edge for passing close to ordinary nodes other than its own source and target,
 * taking its label positions into account. Path cells carry lists of the nodes they lie in and of
 * their children; blocksEdge compares these across a step to find a node entered or left and tests
 * its bounds, widened by the minimal distance and insets, against the target anchor and the
 * labels. With any visible label, costs are worked out per endpoint so placements can be checked;
 * otherwise one result covers the step. configure and initialize must run first.
 */
package app.layout.partition;

import app.geom.Rectangle2;
import app.graph.ChangeListener;
import app.graph.GraphElement;
import app.layout.LabelCandidate;
import app.layout.NodeInsets;
import app.layout.grouping.LabelSettings;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class MinimalNodeEdgePenalty extends AbstractPenalty {
    private double weight;
    private ChangeListener firstNode;
    private ChangeListener secondNode;
    private Rectangle2 bounds;
    private LabelSettings labelSettings;
    /**
     * True only when the node edge distance cost is positive; the fields below are filled only
     * then.
     */
    private boolean active;
    private LabelPlacements labels;
    private boolean visibleLabels;

    protected void reset() {
        super.reset();
        this.firstNode = null;
        this.secondNode = null;
        this.bounds = null;
        this.labelSettings = null;
        this.labels = null;
        this.visibleLabels = false;
    }

    protected void configure(LabelSettingsHolder labelSettingsHolder) {
        super.configure(labelSettingsHolder);
        this.labelSettings = labelSettingsHolder.getLabelSettings();
    }

    protected void initialize(GroupContext groupContext) {
        super.initialize(groupContext);
        weight = groupContext.getEdgeInfo().getCostSettings().getNodeEdgeDistanceCost();
        active = weight > 0.0d;
        if (active) {
            GraphElement edge = getContext().getEdge();
            this.firstNode = edge.source();
            this.secondNode = edge.target();
            this.bounds = groupContext.getTargetAnchor().getBounds();
            this.labels = getRoutingData().getLabelPlacements(edge);
            this.visibleLabels = hasVisibleLabels(this.labels);
        }
    }

    /**
     * A label counts as visible unless it is null or its placement flags equal 255.
     */
    private static boolean hasVisibleLabels(LabelPlacements labels) {
        Iterator labelIt = labels.getLabels(false).iterator();
        while (labelIt.hasNext()) {
            LabelCandidate label = (LabelCandidate) labelIt.next();
            if (label == null || label.getPlacementFlags() == 255) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Can reach twice the weight: once when the current cell holds a free node clear of labels and
     * anchor, once more when the step into it blocks the edge.
     */
    protected double getPathCost(PathNode parent) {
        if (!active || parent.getPredecessor() == null) {
            return 0.0d;
        }
        double penalty = 0.0d;
        if (hasFreeNode(parent.getNode())) {
            penalty = weight;
        }
        if (blocksEdge(parent.getPredecessor(), parent.getNode(), parent.getEndpoint())) {
            penalty += weight;
        }
        return penalty;
    }

    void computeCosts(PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties, double[] tolerances) {
        double penalty;
        // With visible labels each endpoint is priced through computeCost; otherwise blocksEdge
        // runs once without an endpoint and its cost fills every entry.
        if (visibleLabels) {
            super.computeCosts(parent, target, endpoints, styles, penalties, tolerances);
            return;
        }
        if (active && blocksEdge(parent, target, null)) {
            penalty = weight;
        } else {
            penalty = 0.0d;
        }
        if (penalty > 0.0d) {
            Arrays.fill(penalties, penalty);
        }
        reportCosts("punish minimal node to edge distance", penalty, false);
    }

    protected double computeCost(PathNode parent, LayoutNode target, EndpointSpec endpoint, SegmentStyle style, double tolerance) {
        double penalty = 0.0d;
        if (active) {
            if (blocksEdge(parent, target, endpoint)) {
                penalty = weight;
            }
        }
        reportCost("punish minimal node to edge distance", penalty, false);
        return penalty;
    }

    /**
     * Takes the first non-group node in the cell's list other than the edge's ends; it counts only
     * if it touches neither labels nor the target anchor.
     */
    private boolean hasFreeNode(LayoutNode target) {
        List targetNodes = nodesOf(target);
        ChangeListener freeNode = null;
        for (ChangeListener node : (List<ChangeListener>) targetNodes) {
            if (!labelSettings.isGroupNode(node) && node != this.firstNode && node != this.secondNode) {
                freeNode = node;
                break;
            }
        }
        if (freeNode == null || overlapsLabels(freeNode) || overlapsBounds(freeNode)) {
            return false;
        }
        return true;
    }

    private boolean blocksEdge(PathNode parent, LayoutNode target, EndpointSpec optEndpoint) {
        LayoutNode source = parent.getNode();
        List sourceChildren = childrenOf(source);
        List sourceGroups = nodesOf(source);
        List targetGroups = nodesOf(target);

        // A node entered by the step that stays clear of the anchor and every label blocks the
        // edge outright.
        ChangeListener freeNode = findFreeNode(sourceGroups, targetGroups, sourceChildren);
        if (freeNode != null && !overlapsBounds(freeNode) && !overlapsLabels(freeNode)) {
            return true;
        }
        // One reaching the anchor still blocks when an endpoint is given, labels exist and none
        // can be placed for this step.
        if (freeNode != null && overlapsBounds(freeNode) && optEndpoint != null && !hasPlacement(source, target, optEndpoint)) {
            return true;
        }

        ChangeListener freeNeighbor = findFreeNeighbor(sourceGroups, targetGroups, childrenOf(target));
        if (freeNeighbor != null) {
            boolean intersectsSource = overlapsBounds(freeNeighbor);
            boolean intersectsLabel = overlapsLabels(freeNeighbor);
            // A node being left blocks only if it touches the anchor or a label and
            // coversAllLabels reports the path has gone past both end regions.
            if ((intersectsSource || intersectsLabel) && coversAllLabels(parent)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Walks back from p; each flag stays true while every cell seen is a source (or target) cell
     * or lies in the edge's source (or target) node, and the walk stops once both are false.
     */
    private boolean coversAllLabels(PathNode p) {
        boolean allowSrc = true;
        boolean allowTgt = true;
        GroupContext c = getContext();
        PathNode node = p;
        while ((allowSrc || allowTgt) && node != null) {
            LayoutNode layoutNode = node.getNode();
            allowSrc = allowSrc & (c.containsSource(layoutNode) || nodesOf(layoutNode).contains(this.firstNode));
            allowTgt = allowTgt & (c.containsTarget(layoutNode) || nodesOf(layoutNode).contains(this.secondNode));
            node = node.getPredecessor();
        }
        // True only when the path has one cell outside the source side and one outside the target
        // side.
        return !allowSrc && !allowTgt;
    }

    /**
     * No labels at all, or at least one placement for the step, counts as placeable.
     */
    private boolean hasPlacement(LayoutNode source, LayoutNode target, EndpointSpec endpoint) {
        return this.labels.getLabels(false).size() == 0 || this.labels.getPlacements(source, target, endpoint, false).size() != 0;
    }

    private boolean overlapsBounds(ChangeListener group) {
        return overlaps(bounds, group);
    }

    /**
     * Uses the node's plain bounds, without the distance and insets added by overlaps.
     */
    private boolean overlapsLabels(ChangeListener group) {
        List positions = this.labels.getPositions(false);
        if (!positions.isEmpty()) {
            Rectangle2 groupBounds = getRoutingData().getGraph().getBounds(group);
            for (LabelCandidate label : (List<LabelCandidate>) positions) {
                boolean overlaps = groupBounds.overlaps(this.labels.getPosition(label, false));
                if (overlaps) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean overlaps(Rectangle2 m, ChangeListener node) {
        double selfLoopDist = getRoutingData().getConfiguration().getMinimalDistance();
        Rectangle2 bounds = getRoutingData().getGraph().getBounds(node);
        NodeInsets insets = NodeInsets.of(getRoutingData().getGraph(), node);
        Rectangle2 groupBounds = new Rectangle2(bounds.getX() - selfLoopDist - insets.left, bounds.getY() - selfLoopDist - insets.top, bounds.getWidth() + (2.0d * selfLoopDist) + insets.left + insets.right, bounds.getHeight() + (2.0d * selfLoopDist) + insets.top + insets.bottom);
        return groupBounds.intersects(m);
    }

    /**
     * Skips group nodes and nodes the source lies in; a child of the source is returned only when
     * the source's children include the edge's source node and the target cell lies in several
     * nodes, e.g. target list A, B with A and the source node as children returns A.
     */
    private ChangeListener findFreeNode(List sourceGroups, List targetGroups, List sourceChildren) {
        for (ChangeListener node : (List<ChangeListener>) targetGroups) {
            if (labelSettings.isGroupNode(node) || sourceGroups.contains(node)) {
                continue;
            }
            if (!sourceChildren.contains(node)) {
                return node;
            }
            if (!sourceChildren.contains(this.firstNode) || targetGroups.size() <= 1) {
                continue;
            }
            return node;
        }
        return null;
    }

    /**
     * Returns the first non-group node holding the source cell that the target cell neither lies
     * in nor has as a child; null if none.
     */
    private ChangeListener findFreeNeighbor(List sourceGroups, List targetGroups, List targetChildren) {
        for (ChangeListener node : (List<ChangeListener>) sourceGroups) {
            if (labelSettings.isGroupNode(node) || targetGroups.contains(node) || targetChildren.contains(node)) {
                continue;
            }
            return node;
        }
        return null;
    }

    private List nodesOf(LayoutNode node) {
        return (List) node.getProperty(RoutingProperties.NODES);
    }

    private List childrenOf(LayoutNode node) {
        return (List) node.getProperty(RoutingProperties.CHILD_NODES);
    }
}
