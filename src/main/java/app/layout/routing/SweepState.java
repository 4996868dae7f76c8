package app.layout.routing;

/**
 * State of a sweep over rectangles.
 */
class SweepState {
}
