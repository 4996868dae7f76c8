package app.geom;

/**
 * Visits candidate pairs found by a sweep.
 */
public interface LayoutVisitor {
  void visit(Object first, Object second);
}
