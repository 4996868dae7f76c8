package app.layout.partition;

/**
 * Maps the levels of a route's nodes to their indices and back while the nodes are reordered.
 */
abstract class AdjacentNodeLister {
    /**
     * @param owner the owner of the route
     */
    AdjacentNodeLister(RouteOwner owner) {
    }

    public abstract int toIndex(int level);

    public abstract int toLevel(int index);
}
