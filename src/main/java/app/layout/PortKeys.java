package app.layout;

/**
 * Keys of the edge maps that describe where edges meet their nodes.
 */
public final class PortKeys {
  /**
   * Key of the edge map that gives a group id at the source: edges with the same id at one source
   * are routed as a bundle.
   */
  public static final Object SOURCE_GROUP_KEY = "PortKeys#SOURCE_GROUP";

  /**
   * Key of the edge map that gives a group id at the target.
   */
  public static final Object TARGET_GROUP_KEY = "PortKeys#TARGET_GROUP";

  /**
   * Key of the edge map that gives the port at the source.
   */
  public static final Object SOURCE_PORT_KEY = "PortKeys#SOURCE_PORT";

  /**
   * Key of the edge map that gives the port at the target.
   */
  public static final Object TARGET_PORT_KEY = "PortKeys#TARGET_PORT";

  private PortKeys() {
  }
}
