package app.layout.partition;

/**
 * The cells of a partition; the same as {@link Partition}.
 */
class PartitionGrid extends Partition {
}
