package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Realizes one node: holds its configuration and the bounds derived from it.
 */
public class NodeRealizer {
    private static final NodeConfigRegistry registry = new NodeConfigRegistry(null);

    // The model classes of the configuration slots, resolved on first use.
    static Class labelModelClass;
    static Class edgeLabelModelClass;
    static Class portModelClass;
    static Class borderStyleClass;
    static Class decoratorClass;
    static Class sizeModelClass;
    static Class layoutModelClass;
    static Class contentModelClass;
    static Class styleModelClass;
    static Class listenerClass;
    static Class stateModelClass;
    static Class layoutProviderClass;
    static Class fillModelClass;
    static Class updateHandlerClass;
    static Class frameModelClass;
    static Class borderModelClass;
    static Class tagModelClass;

    final Node node;
    NodeConfiguration configuration = registry.getDefaultConfig();
    /**
     * The node's frame as of the last {@link #updateBounds()}.
     */
    final Rectangle2D.Double bounds = new Rectangle2D.Double();

    public NodeRealizer(Node node) {
        this.node = node;
    }

    /**
     * The one registry of node configurations.
     */
    public static NodeConfigRegistry getRegistry() {
        return registry;
    }

    /**
     * Lets the configuration's layout provider, if any, fit the node.
     */
    void updateLayout() {
        if (configuration.layoutProvider != null) {
            configuration.layoutProvider.fitBounds(node);
        }
    }

    /**
     * Adds the node's frame to the rectangle; a rectangle of negative width or height counts as
     * empty and becomes the frame.
     */
    public void addBoundsTo(Rectangle2D r) {
        Rectangle2D frame = new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
        if (r.getWidth() < 0 || r.getHeight() < 0) {
            r.setRect(frame);
        } else {
            r.add(frame);
        }
    }

    void updateBounds() {
        bounds.setRect(node.getX(), node.getY(), node.getWidth(), node.getHeight());
    }

    /**
     * Class.forName for use inside expressions: a missing class becomes an Error.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
