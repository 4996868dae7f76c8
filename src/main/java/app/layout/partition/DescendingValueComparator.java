/*
 * Orders elements by the rank of the RankedEntry that each one maps to in the ElementMap, with
 * higher ranks first and equal ranks comparing as zero.
 */
package app.layout.partition;

import app.graph.ElementMap;

import java.util.Comparator;

class DescendingValueComparator implements Comparator {
   private ElementMap valueMap;

   private DescendingValueComparator(ElementMap valueMap) {
      this.valueMap = valueMap;
   }

   public int compare(Object first, Object second) {
      int firstRank = ((RankedEntry)this.valueMap.get(first)).getRank();
      int secondRank = ((RankedEntry)this.valueMap.get(second)).getRank();
      // For ranks 3 and 5 this returns 1, so the rank-5 element sorts ahead of the rank-3 one.
      return firstRank < secondRank ? 1 : (firstRank > secondRank ? -1 : 0);
   }

   DescendingValueComparator(ElementMap valueMap, RankingSupport support) {
      this(valueMap);
   }
}
