package app.layout.partition;

/**
 * Told by the path search of each path node it makes, through {@link #nodeAdded}.
 */
interface PenaltyListener {
    /**
     * The event of a start node.
     */
    byte START = 0;

    /**
     * The event of a node reached by a step from its predecessor; 2 is that of a node a cost
     * extension offered (start or group nodes).
     */
    byte STEP = 1;

    /**
     * Called for every new path node; it adjusts the node's constraints.
     */
    default void nodeAdded(PathNode node, GroupContext context, byte event) {
        adjustConstraint(node, context, event);
    }

    /**
     * What the listener does for a new node; nothing unless implemented.
     */
    default void adjustConstraint(PathNode node, GroupContext context, byte event) {
    }
}
