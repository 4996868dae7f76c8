package app.layout.partition;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A cost extension of the edge router's path search. The search calls its hooks in this order:
 * configure once per layout; for each group of edges prepareRouting, then for each of its edges
 * initialize, addStartNodes, for every step from a path node into a cell computeCosts (with a
 * zeroed penalties array of its own) and for every new path node getPathCost, and unregister once
 * the edge's path is found (unregisterNode when none is); routeEdges once the group's paths are
 * found; reset at the end of the layout.
 */
abstract class AbstractPenalty {
    private static final Logger LOG = Logger.getLogger(AbstractPenalty.class.getName());

    private LabelSettingsHolder routingData;
    private GroupContext context;

    protected void configure(LabelSettingsHolder routingData) {
        this.routingData = routingData;
    }

    /**
     * Runs before the edges of the group are routed; does nothing unless overridden.
     */
    protected void prepareRouting(GroupContext context) {
    }

    protected void initialize(GroupContext context) {
        this.context = context;
    }

    /**
     * Adds path nodes the search starts from besides its own; none unless overridden.
     */
    protected void addStartNodes(List result) {
    }

    /**
     * Puts the cost of the step through each endpoint into penalties, endpoint by endpoint.
     *
     * @param styles the style of the step through each endpoint
     * @param tolerances the tolerance for each endpoint
     */
    void computeCosts(PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties, double[] tolerances) {
        for (int i = 0; i < endpoints.length; i++) {
            penalties[i] = computeCost(parent, target, endpoints[i], styles[i], tolerances[i]);
        }
    }

    /**
     * The cost of the step through one endpoint; 0 unless overridden.
     */
    protected double computeCost(PathNode parent, LayoutNode target, EndpointSpec endpoint, SegmentStyle style, double tolerance) {
        return 0.0d;
    }

    /**
     * The cost of a new path node; 0 unless overridden.
     */
    protected double getPathCost(PathNode node) {
        return 0.0d;
    }

    /**
     * Called once the edge's path is found; does nothing unless overridden.
     */
    protected void unregister(GroupContext context) {
    }

    /**
     * Called when the search ends without a path for the edge; does nothing unless overridden.
     */
    protected void unregisterNode(GroupContext context) {
    }

    /**
     * Runs once the paths of the group's edges are found; does nothing unless overridden.
     */
    protected void routeEdges(GroupContext context) {
    }

    /**
     * Forgets the layout.
     */
    protected void reset() {
        routingData = null;
        context = null;
    }

    protected LabelSettingsHolder getRoutingData() {
        return routingData;
    }

    /**
     * The context of the edge being routed.
     */
    protected GroupContext getContext() {
        return context;
    }

    /**
     * Logs a cost for one endpoint at level FINEST.
     *
     * @param heuristic whether the cost only guides the search
     */
    protected void reportCost(String name, double cost, boolean heuristic) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(getClass().getSimpleName() + ": " + name + " = " + cost + (heuristic ? " (heuristic)" : ""));
        }
    }

    /**
     * Logs a cost that holds for all endpoints of a step.
     */
    protected void reportCosts(String name, double cost, boolean heuristic) {
        reportCost(name, cost, heuristic);
    }
}
