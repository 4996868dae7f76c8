package app.table;

/**
 * Configurer slot of an edge configuration: sets up an edge that gets the configuration.
 */
public interface j9 {
    void configure(ConfigurableEdge edge);
}
