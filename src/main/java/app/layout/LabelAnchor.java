package app.layout;

import app.graph.ElementMap;
import app.graph.GraphElement;

/**
 * Where the label at one end of an edge is anchored: at the edge's end point, or anywhere on some
 * sides of the end. A graph gives the anchors in the edge maps under {@link #START_KEY} and
 * {@link #END_KEY}.
 */
public class LabelAnchor {
  /**
   * Key of the edge map that gives the anchor at the source end.
   */
  public static final Object START_KEY = "LabelAnchor#START";

  /**
   * Key of the edge map that gives the anchor at the target end.
   */
  public static final Object END_KEY = "LabelAnchor#END";

  private final int sides;
  private final boolean point;

  /**
   * @param sides the sides allowed, as in {@link LabelCandidate#getSides()}; 0 allows every side
   * @param point whether the label sits at the edge's end point
   */
  public LabelAnchor(int sides, boolean point) {
    this.sides = sides;
    this.point = point;
  }

  public static LabelAnchor forStart(LayoutGraph graph, GraphElement edge) {
    return find(graph, START_KEY, edge);
  }

  public static LabelAnchor forEnd(LayoutGraph graph, GraphElement edge) {
    return find(graph, END_KEY, edge);
  }

  private static LabelAnchor find(LayoutGraph graph, Object key, GraphElement edge) {
    ElementMap map = graph.getElementMap(key);
    return map == null ? null : (LabelAnchor) map.get(edge);
  }

  /**
   * Whether the anchor allows every side.
   */
  public boolean isUnbounded() {
    return sides == 0;
  }

  /**
   * The sides the anchor allows, as in {@link LabelCandidate#getSides()}.
   */
  public int getSides() {
    return sides;
  }

  public boolean hasPoint() {
    return point;
  }
}
