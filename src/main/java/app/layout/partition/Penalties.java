package app.layout.partition;

/**
 * The general penalties of the path search.
 */
class Penalties {
    private final double basePenalty;
    private final double maximumPenalty;
    private final double firstPassPenalty;

    Penalties(double basePenalty, double maximumPenalty, double firstPassPenalty) {
        this.basePenalty = basePenalty;
        this.maximumPenalty = maximumPenalty;
        this.firstPassPenalty = firstPassPenalty;
    }

    double getBasePenalty() {
        return basePenalty;
    }

    double getMaximumPenalty() {
        return maximumPenalty;
    }

    /**
     * The cost of a path node off the nodes an edge's group already uses.
     */
    double getFirstPassPenalty() {
        return firstPassPenalty;
    }
}
