package app.layout;

/**
 * A straight step of a path from one cell of a partition into a neighbouring cell.
 */
public class PathSegment {
  public final Object from;
  public final Object to;

  public PathSegment(Object from, Object to) {
    this.from = from;
    this.to = to;
  }
}
