package app.layout.partition;

/**
 * The weights of the cost extensions for an edge. A weight of zero or less turns its extension
 * off.
 */
class CostSettings {
    private double edgeCrossingCost;
    private double crossingWeight;
    private double nodeCrossingWeight;
    private double nodeEdgeDistanceCost;
    private double groupNodeEdgeDistanceCost;
    private double nodeCornerDistanceCost;

    /**
     * The cost of crossing a segment of another routed edge.
     */
    double getEdgeCrossingCost() {
        return edgeCrossingCost;
    }

    void setEdgeCrossingCost(double cost) {
        edgeCrossingCost = cost;
    }

    /**
     * The weight of crossing an edge label.
     */
    double getCrossingWeight() {
        return crossingWeight;
    }

    void setCrossingWeight(double weight) {
        crossingWeight = weight;
    }

    /**
     * The cost of entering or leaving a node.
     */
    double getNodeCrossingWeight() {
        return nodeCrossingWeight;
    }

    void setNodeCrossingWeight(double weight) {
        nodeCrossingWeight = weight;
    }

    /**
     * The cost of passing a node other than the edge's ends closer than the minimal distance.
     */
    double getNodeEdgeDistanceCost() {
        return nodeEdgeDistanceCost;
    }

    void setNodeEdgeDistanceCost(double cost) {
        nodeEdgeDistanceCost = cost;
    }

    /**
     * The cost of passing a group node other than the edge's own closer than the minimal distance.
     */
    double getGroupNodeEdgeDistanceCost() {
        return groupNodeEdgeDistanceCost;
    }

    void setGroupNodeEdgeDistanceCost(double cost) {
        groupNodeEdgeDistanceCost = cost;
    }

    /**
     * The cost of an edge end closer to a node corner than the minimal corner distance.
     */
    double getNodeCornerDistanceCost() {
        return nodeCornerDistanceCost;
    }

    void setNodeCornerDistanceCost(double cost) {
        nodeCornerDistanceCost = cost;
    }
}
