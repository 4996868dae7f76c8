package app.layout;

import app.geom.Point;

import java.util.Collections;

/**
 * Operations on edge paths.
 */
public final class PathUtil {
  private PathUtil() {
  }

  /**
   * Reverses the path in place: the bends run the other way and the end points swap.
   */
  public static void reverse(EdgeLayout layout) {
    Collections.reverse(layout.bends);
    Point offset = layout.sourceOffset;
    layout.sourceOffset = layout.targetOffset;
    layout.targetOffset = offset;
  }
}
