package app.layout.partition;

/**
 * The rank of an element.
 */
class RankedEntry {
    private final int rank;

    RankedEntry(int rank) {
        this.rank = rank;
    }

    int getRank() {
        return rank;
    }
}
