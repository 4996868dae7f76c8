package app.layout.partition;

/**
 * The owner that makes {@link ConstructorAccess} objects.
 */
class PartitionSupport {
}
