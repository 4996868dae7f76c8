package app.layout.partition;

import java.util.List;

/**
 * A cost extension whose hooks are named after the routing of an edge. onLayoutAttached,
 * beforeRouting, addGroupEdges, getPenalty or getCost, onRouteStart, onAfterRoute, onReset and
 * logPenalty are {@link AbstractPenalty}'s configure, initialize (after the context is stored),
 * addStartNodes, getPathCost, unregister, unregisterNode, reset and reportCost.
 */
abstract class CostPenalty extends AbstractPenalty {
    protected void configure(LabelSettingsHolder settings) {
        onLayoutAttached(settings);
    }

    protected void onLayoutAttached(LabelSettingsHolder settings) {
        super.configure(settings);
    }

    protected void initialize(GroupContext context) {
        super.initialize(context);
        beforeRouting(context);
    }

    /**
     * Runs when the edge's routing starts, after {@link #getContext()} is set; does nothing unless
     * overridden.
     */
    protected void beforeRouting(GroupContext context) {
    }

    protected void addStartNodes(List result) {
        addGroupEdges(result);
    }

    protected void addGroupEdges(List result) {
        super.addStartNodes(result);
    }

    protected double getPathCost(PathNode node) {
        return getPenalty(node);
    }

    protected double getPenalty(PathNode node) {
        return getCost(node);
    }

    protected double getCost(PathNode node) {
        return super.getPathCost(node);
    }

    protected void unregister(GroupContext context) {
        onRouteStart(context);
    }

    /**
     * Called once the edge's path is found.
     */
    protected void onRouteStart(GroupContext context) {
        super.unregister(context);
    }

    protected void unregisterNode(GroupContext context) {
        onAfterRoute(context);
    }

    /**
     * Called when the search ends without a path for the edge.
     */
    protected void onAfterRoute(GroupContext context) {
        super.unregisterNode(context);
    }

    protected void reset() {
        onReset();
    }

    protected void onReset() {
        super.reset();
    }

    protected LabelSettingsHolder getSettings() {
        return getRoutingData();
    }

    protected void logPenalty(String name, double cost, boolean heuristic) {
        reportCost(name, cost, heuristic);
    }
}
