package app.layout.partition;

/**
 * Places label cells; it orders them with {@link ByPositionComparator}.
 */
class LabelCellLayouter {
}
