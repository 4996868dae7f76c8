/*
 * Value key for an ordered pair of partition cells: equality and hash use both cells in order, so
 * swapping outer and inner gives a different key.
 */
package app.layout.partition;

final class NodePair {
    final PartitionCell outer;
    final PartitionCell inner;

    public NodePair(PartitionGrid grid, PartitionCell outer, PartitionCell inner) {
        this.outer = outer;
        this.inner = inner;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NodePair nodePair = (NodePair) obj;
        return this.outer.equals(nodePair.outer) && this.inner.equals(nodePair.inner);
    }

    public int hashCode() {
        // Multiplies the first hash by 31 before adding the second, so order matters.
        return (31 * this.outer.hashCode()) + this.inner.hashCode();
    }
}
