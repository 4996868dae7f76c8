/*
 * GridElement holding its grid, spacing, offset and parent cell, all fixed at construction; only
 * the listener can be reassigned.
 */
package app.table;

final class GridCell extends GridElement {
   final Grid grid;
   final double spacing;
   final double offset;
   final GridCell parent;
   a.base.Listener listener;

   public GridCell(Grid grid, double space, double spacing, double offset, GridCell parent) {
      super(space, null);
      this.grid = grid;
      this.spacing = spacing;
      this.offset = offset;
      this.parent = parent;
   }
}
