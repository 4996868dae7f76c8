package app.layout.partition;

/**
 * An entry of a {@link NodePriorityQueue}: a position and a priority.
 */
class QueueEntry {
    final double position;
    final int priority;

    QueueEntry(double position, int priority) {
        this.position = position;
        this.priority = priority;
    }
}
