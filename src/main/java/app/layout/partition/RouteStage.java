package app.layout.partition;

/**
 * A cost extension whose hooks are named as a stage of the search. capture, prepare, applyPenalty,
 * computeNodeCost, collectParallelRoutes and recordPenalty are {@link AbstractPenalty}'s
 * configure, initialize, computeCosts, getPathCost, routeEdges and reportCosts.
 */
abstract class RouteStage extends AbstractPenalty {
    protected void configure(LabelSettingsHolder routingData) {
        capture(routingData);
    }

    protected void capture(LabelSettingsHolder routingData) {
        super.configure(routingData);
    }

    protected void initialize(GroupContext context) {
        prepare(context);
    }

    protected void prepare(GroupContext context) {
        super.initialize(context);
    }

    void computeCosts(PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties, double[] tolerances) {
        applyPenalty(parent, target, endpoints, styles, penalties, tolerances);
    }

    void applyPenalty(PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties, double[] tolerances) {
        super.computeCosts(parent, target, endpoints, styles, penalties, tolerances);
    }

    protected double getPathCost(PathNode node) {
        return computeNodeCost(node);
    }

    protected double computeNodeCost(PathNode node) {
        return super.getPathCost(node);
    }

    protected void routeEdges(GroupContext context) {
        collectParallelRoutes(context);
    }

    protected void collectParallelRoutes(GroupContext context) {
        super.routeEdges(context);
    }

    /**
     * The data of the layout; the same as {@link #getRoutingData()}.
     */
    protected LabelSettingsHolder getGroupContext() {
        return getRoutingData();
    }

    /**
     * The context of the edge being routed; the same as {@link #getContext()}.
     */
    protected GroupContext getLayoutContext() {
        return getContext();
    }

    protected void recordPenalty(String name, double cost, boolean heuristic) {
        reportCosts(name, cost, heuristic);
    }
}
