/*
 * Adds a fixed cost when a routed edge enters or leaves group nodes other than its own. Each path
 * cell carries lists of the nodes it lies in and of their children; the penalty compares these
 * lists across a step to find a group entered or left, then tests that group's bounds, widened by
 * the minimal distance and its insets, against the anchor rectangles of the edge's ends. configure
 * supplies the label settings that tell group nodes apart, and initialize must run before any cost
 * is asked for.
 */
package app.layout.partition;

import app.geom.Rectangle2;
import app.graph.ChangeListener;
import app.layout.NodeInsets;
import app.layout.grouping.LabelSettings;

import java.util.Arrays;
import java.util.List;

class GroupNodeEdgePenalty extends AbstractPenalty {
    /**
     * Group node edge distance cost; enabled is true only when it is positive.
     */
    private double penaltyWeight;
    private ChangeListener group;
    private ChangeListener ownerGroup;
    private Rectangle2 sourceBounds;
    private Rectangle2 targetBounds;
    private LabelSettings labelSettings;
    private boolean enabled;

    /**
     * Weight and enabled are not cleared here; initialize sets both again.
     */
    protected void reset() {
        super.reset();
        this.group = null;
        this.ownerGroup = null;
        this.sourceBounds = null;
        this.targetBounds = null;
        this.labelSettings = null;
    }

    protected void configure(LabelSettingsHolder labelSettingsHolder) {
        super.configure(labelSettingsHolder);
        this.labelSettings = labelSettingsHolder.getLabelSettings();
    }

    protected void initialize(GroupContext groupContext) {
        super.initialize(groupContext);
        group = groupContext.getEdge().source();
        ownerGroup = groupContext.getEdge().target();
        sourceBounds = groupContext.getSourceAnchor().getBounds();
        targetBounds = groupContext.getTargetAnchor().getBounds();
        penaltyWeight = groupContext.getEdgeInfo().getCostSettings().getGroupNodeEdgeDistanceCost();
        enabled = (penaltyWeight > 0.0d);
    }

    /**
     * Charges the weight once per step when either cell lies in a group node other than the edge's
     * source, and nothing for the first node of a path.
     */
    protected double getPathCost(PathNode parent) {
        if (!enabled) {
            return 0.0d;
        }
        double penalty = 0.0d;
        if (parent.getPredecessor() != null) {
            LayoutNode layoutNode = parent.getNode();
            LayoutNode nextNode = parent.getPredecessor().getNode();
            boolean isSourceDiff = touchesGroup(layoutNode);
            boolean isTargetDiff = touchesGroup(nextNode);
            if (isSourceDiff || isTargetDiff) {
                penalty += penaltyWeight;
            }
        }
        return penalty;
    }

    /**
     * crossesGroup looks only at the two cells, so every candidate gets the same cost; with no
     * penalty the array is left as it was.
     */
    void computeCosts(PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties, double[] tolerances) {
        if (!enabled) {
            reportCosts("punish minimal group node to edge distance", 0.0d, false);
            return;
        }
        double penalty = 0.0d;
        if (crossesGroup(parent, target)) {
            penalty = penaltyWeight;
        }
        if (penalty > 0.0d) {
            Arrays.fill(penalties, penalty);
        }
        reportCosts("punish minimal group node to edge distance", penalty, false);
    }

    private boolean touchesGroup(LayoutNode layoutNode) {
        for (ChangeListener node : (List<ChangeListener>) groupsOf(layoutNode)) {
            boolean isGroup = labelSettings.isGroupNode(node);
            if (isGroup && node != group) {
                return true;
            }
        }
        return false;
    }

    private boolean crossesGroup(PathNode parent, LayoutNode target) {
        boolean self = parent.isStart();
        LayoutNode source = parent.getNode();
        List sourceChildren = childGroupsOf(source);
        List sourceGroups = groupsOf(source);
        List targetGroups = groupsOf(target);

        // A group holding the target cell that neither holds the source cell nor is its child is
        // being entered; it counts unless its widened bounds reach the target anchor.
        ChangeListener freeGroup = findFreeGroup(sourceGroups, targetGroups, sourceChildren);
        if (freeGroup != null && !overlapsMin(freeGroup)) {
            return true;
        }

        // A group being left counts only if it reaches the target anchor; away from the path
        // start, the edge's source group is exempt, as is the edge's target group when it also
        // reaches the source anchor.
        ChangeListener freeNeighbor = findFreeNeighbor(sourceGroups, targetGroups, childGroupsOf(target));
        if (freeNeighbor != null) {
            boolean intersectsSource = overlapsGroup(freeNeighbor);
            boolean intersectsTarget = overlapsMin(freeNeighbor);
            if (intersectsTarget && (self || !intersectsTarget || freeNeighbor != group) && (self || !intersectsSource || freeNeighbor != ownerGroup)) {
                return true;
            }
        }
        return false;
    }

    private boolean overlapsMin(ChangeListener group) {
        return overlaps(targetBounds, group);
    }

    private boolean overlapsGroup(ChangeListener group) {
        return overlaps(sourceBounds, group);
    }

    /**
     * Widens the node's bounds by the minimal distance plus insets, e.g. x 10, width 20, distance
     * 5, insets 2 and 3 give x 3 and width 35, then tests intersection.
     */
    private boolean overlaps(Rectangle2 m, ChangeListener node) {
        double selfLoopDist = getRoutingData().getConfiguration().getMinimalDistance();
        Rectangle2 bounds = getRoutingData().getGraph().getBounds(node);
        NodeInsets insets = NodeInsets.of(getRoutingData().getGraph(), node);
        Rectangle2 groupBounds = new Rectangle2(bounds.getX() - selfLoopDist - insets.left, bounds.getY() - selfLoopDist - insets.top, bounds.getWidth() + (2.0d * selfLoopDist) + insets.left + insets.right, bounds.getHeight() + (2.0d * selfLoopDist) + insets.top + insets.bottom);
        return groupBounds.intersects(m);
    }

    /**
     * Returns the first group node in the target cell's list that the source side does not already
     * hold; null if none.
     */
    private ChangeListener findFreeGroup(List sourceGroups, List targetGroups, List sourceChildren) {
        for (ChangeListener node : (List<ChangeListener>) targetGroups) {
            if (!labelSettings.isGroupNode(node) || sourceGroups.contains(node) || sourceChildren.contains(node)) {
                continue;
            }
            return node;
        }
        return null;
    }

    private ChangeListener findFreeNeighbor(List sourceGroups, List targetGroups, List targetChildren) {
        for (ChangeListener node : (List<ChangeListener>) sourceGroups) {
            if (!labelSettings.isGroupNode(node) || targetGroups.contains(node) || targetChildren.contains(node)) {
                continue;
            }
            return node;
        }
        return null;
    }

    private List groupsOf(LayoutNode node) {
        return (List) node.getProperty(RoutingProperties.NODES);
    }

    private List childGroupsOf(LayoutNode node) {
        return (List) node.getProperty(RoutingProperties.CHILD_NODES);
    }
}
