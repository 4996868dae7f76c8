/*
 * Adds a route cost for crossing edge labels. prepare caches the crossing weight. applyPenalty
 * sums the label weights stored on the next node, scales them by that weight, and writes the sum
 * into every penalty slot.
 */
package app.layout.partition;

import app.table.HashChain;

import java.util.Arrays;
import java.util.List;

class EdgeCrossingPenalty extends RouteStage {

  private static final long labelKey = HashChain
      .combine(-1839965093117386047L, -825452763582942991L, null)
      .mix(227269289252209L);

  private double crossingWeight;

  private boolean penalizeCrossings;

  protected void prepare(GroupContext context) {
    super.prepare(context);
    this.crossingWeight = getLayoutContext().getEdgeInfo().getRoutingSettings()
        .getCrossingWeight();
    // A zero or negative weight turns the stage off, so computeLabelCrossings returns 0.0 without
    // reading node properties.
    this.penalizeCrossings = this.crossingWeight > 0.0;
  }

  void applyPenalty(PathNode node, LayoutNode nextNode,
      EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties,
      double[] tolerances) {
    long key = labelKey ^ 0x2592bb5df158L;
    double crossingPenalty = computeLabelCrossings(nextNode);
    recordPenalty("punish edge label crossing", crossingPenalty, false);
    if (crossingPenalty > 0.0) {
      // Only a positive sum overwrites the array; with label weights [0.5, 1.0] and a crossing
      // weight of 2.0, each slot becomes 3.0.
      Arrays.fill(penalties, crossingPenalty);
    }
  }

  private double computeLabelCrossings(LayoutNode node) {
    if (!this.penalizeCrossings) {
      return 0.0;
    }
    List labelWeights = (List) node
        .getProperty(RoutingProperties.EDGE_LABEL_WEIGHTS);
    if (labelWeights != null && labelWeights.size() != 0) {
      double total = 0.0;
      for (Double weight : (List<Double>) labelWeights) {
        total += weight * this.crossingWeight;
      }
      return total;
    }
    return 0.0;
  }
}
