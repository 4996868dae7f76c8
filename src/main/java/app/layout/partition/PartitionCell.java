package app.layout.partition;

/**
 * A cell of a {@link PartitionGrid}; the same as {@link LayoutNode}.
 */
class PartitionCell extends LayoutNode {
    PartitionCell(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
