package app.layout.partition;

/**
 * A candidate of the path search: the group it belongs to and its cost.
 */
class CompoundLayoutNode {
    private final int groupId;
    private final double cost;

    CompoundLayoutNode(int groupId, double cost) {
        this.groupId = groupId;
        this.cost = cost;
    }

    int getGroupId() {
        return groupId;
    }

    double getCost() {
        return cost;
    }
}
