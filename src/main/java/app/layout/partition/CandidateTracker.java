/*
 * Keeps the cheapest node offered so far, plus a state byte recording whether the latest offer
 * shared its group id with the best it was compared against. Ties in cost keep the earlier node.
 */
package app.layout.partition;

/**
 * A utility class to override the best candidate.
 */
public final class CandidateTracker {

  private static final byte STATE_NONE = 0;

  private static final byte STATE_SAME = 1;

  private static final byte STATE_DIFFERENT = 2;

  private byte state = STATE_NONE;

  private CompoundLayoutNode best;

  public CandidateTracker(CompoundLayoutNode node) {
    this.best = node;
  }

  public void offer(CompoundLayoutNode gen) {
    if (best.getGroupId() == gen.getGroupId()) {
      state = STATE_SAME;
    } else {
      state = STATE_DIFFERENT;
    }
    if (gen.getCost() < best.getCost()) {
      best = gen;
    }
  }

  static byte getState(CandidateTracker tracker) {
    return tracker.state;
  }

  static CompoundLayoutNode getBest(CandidateTracker tracker) {
    return tracker.best;
  }
}
