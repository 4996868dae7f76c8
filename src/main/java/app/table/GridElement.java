package app.table;

/**
 * An element of a grid: the space it takes and the element after it.
 */
class GridElement {
    final double space;
    final GridElement next;

    GridElement(double space, GridElement next) {
        this.space = space;
        this.next = next;
    }
}
