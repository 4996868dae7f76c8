package app.layout;

/**
 * Keys of the edge maps that give the candidate ports of edges.
 */
public final class CandidateKeys {
  /**
   * Key of the edge map that gives the candidate ports at the source.
   */
  public static final Object SOURCE_CANDIDATES_KEY = "CandidateKeys#SOURCE_CANDIDATES";

  /**
   * Key of the edge map that gives the candidate ports at the target.
   */
  public static final Object TARGET_CANDIDATES_KEY = "CandidateKeys#TARGET_CANDIDATES";

  private CandidateKeys() {
  }
}
