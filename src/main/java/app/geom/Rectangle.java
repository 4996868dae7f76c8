package app.geom;

/**
 * An axis-parallel box; the same as {@link Rectangle2}.
 */
public class Rectangle extends Rectangle2 {
  public Rectangle(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
