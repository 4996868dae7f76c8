package app.layout.partition;

/**
 * Owns a route whose nodes are reordered.
 */
class RouteOwner {
    private final RoutePath path;

    RouteOwner(RoutePath path) {
        this.path = path;
    }

    static RoutePath getPathGraph(RouteOwner owner) {
        return owner.path;
    }
}
