/*
 * Holds a node's box as four values fixed at construction and never changed, so an instance can be
 * shared freely; each accessor returns its field as given.
 */
package app.layout;

/**
 * The box of a node: its upper-left corner and its size.
 */
public class NodeSize {
  private final double x;
  private final double y;
  private final double width;
  private final double height;

  public NodeSize(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }

  public double width() {
    return width;
  }

  public double height() {
    return height;
  }

  /**
   * Delegates to width(), so both getters always return the same value.
   */
  public double getWidth() {
    return width();
  }

  /**
   * Delegates to height() for the same reason.
   */
  public double getHeight() {
    return height();
  }
}
