package app.table;

/**
 * Configurer slot of an edge configuration: sets up an edge that gets the configuration.
 */
public interface EdgeConfigurer {
    void configure(ConfigurableEdge edge);
}
