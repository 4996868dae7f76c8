package app.layout.partition;

/**
 * How an edge is routed: the weights of the cost extensions, the minimal distance of its ends
 * from node corners, and the weights of its source (start) and target (end) ends.
 */
class EdgeDescriptor {
    private final CostSettings costSettings;
    private final double minimalNodeCornerDistance;
    private final double startWeight;
    private final double endWeight;

    EdgeDescriptor(CostSettings costSettings, double minimalNodeCornerDistance, double startWeight, double endWeight) {
        this.costSettings = costSettings;
        this.minimalNodeCornerDistance = minimalNodeCornerDistance;
        this.startWeight = startWeight;
        this.endWeight = endWeight;
    }

    CostSettings getCostSettings() {
        return costSettings;
    }

    CostSettings getRoutingSettings() {
        return getCostSettings();
    }

    double getMinimalNodeCornerDistance() {
        return minimalNodeCornerDistance;
    }

    double getStartWeight() {
        return startWeight;
    }

    double getEndWeight() {
        return endWeight;
    }
}
