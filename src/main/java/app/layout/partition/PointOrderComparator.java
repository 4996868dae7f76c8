/*
 * Orders QueueEntry objects by position, treating positions within 1e-6 of each other as equal and
 * ordering those by priority with the arguments swapped, so priority runs in reverse.
 */
package app.layout.partition;

import app.util.Comparisons;

import java.util.Comparator;

class PointOrderComparator implements Comparator {
   private final NodePriorityQueue queue;

   PointOrderComparator(NodePriorityQueue queue) {
      this.queue = queue;
   }

   public int compare(Object first, Object second) {
      QueueEntry firstEntry = (QueueEntry)first;
      QueueEntry secondEntry = (QueueEntry)second;
      // For positions 2.0 and 2.0000001 with priorities 1 and 3, the positions tie and only the
      // swapped priority comparison decides the order.
      return Math.abs(firstEntry.position - secondEntry.position) < 1.0E-6D ? Comparisons.compare(secondEntry.priority, firstEntry.priority) : Comparisons.compare(firstEntry.position, secondEntry.position);
   }
}
