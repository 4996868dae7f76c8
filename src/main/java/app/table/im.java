package app.table;

/**
 * Update handler slot of a node configuration: runs when a realizer gets a configuration, before
 * its layout and bounds are refreshed.
 */
public interface im {
    void handle(NodeRealizer realizer);
}
