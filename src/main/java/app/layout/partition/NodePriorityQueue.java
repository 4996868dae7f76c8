package app.layout.partition;

/**
 * A queue of {@link QueueEntry} objects ordered by {@link PointOrderComparator}.
 */
class NodePriorityQueue {
}
