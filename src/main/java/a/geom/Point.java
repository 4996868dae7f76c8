package a.geom;

/**
 * The same thing as {@link app.geom.Point}.
 */
public class Point extends app.geom.Point {
    public Point(double x, double y) {
        super(x, y);
    }
}
