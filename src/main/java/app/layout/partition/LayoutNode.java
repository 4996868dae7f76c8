package app.layout.partition;

import app.geom.Rectangle2;

import java.util.HashMap;

/**
 * A cell of the partition the path search runs through: a box with properties, and the segments
 * of the paths already routed through it.
 */
class LayoutNode {
    private final double x;
    private final double y;
    private final double width;
    private final double height;
    private final HashMap properties = new HashMap();
    private final RoutingInfo routingInfo = new RoutingInfo();

    LayoutNode(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }

    double getMaxX() {
        return x + width;
    }

    double getMaxY() {
        return y + height;
    }

    Rectangle2 getBounds() {
        return new Rectangle2(x, y, width, height);
    }

    /**
     * The value stored under the key (see {@link RoutingProperties}), or null.
     */
    Object getProperty(Object key) {
        return properties.get(key);
    }

    void setProperty(Object key, Object value) {
        properties.put(key, value);
    }

    RoutingInfo getRoutingInfo() {
        return routingInfo;
    }
}
