package app.layout.partition;

/**
 * An edge whose path the search has found; its {@link RoutePath}. Segment styles of one routed
 * edge share it, so it tells them apart from those of other edges.
 */
class RoutedEdge {
}
