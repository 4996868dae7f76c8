package app.table;

/**
 * An edge whose handlers come from a named configuration of the edge registry.
 */
public class ConfigurableEdge extends ChangeSource {
    private static final PathConfigRegistry registry = new PathConfigRegistry(null);

    private EdgeConfiguration configuration = registry.getDefaultConfig();

    /**
     * The one registry of edge configurations.
     */
    public static PathConfigRegistry getRegistry() {
        return registry;
    }

    static EdgeConfiguration getConfiguration(ConfigurableEdge edge) {
        return edge.configuration;
    }

    static void setConfiguration(ConfigurableEdge edge, EdgeConfiguration configuration) {
        edge.configuration = configuration;
    }

    /**
     * Tells the listeners that the edge has another configuration.
     */
    void configurationChanged() {
        fireChanged();
    }
}
