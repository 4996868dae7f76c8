/*
 * Keeps the search cells in insertion order and answers two scans over all of them: which cells
 * share a border piece of positive length with a cell, and which lie in a box within a small
 * tolerance.
 */
package app.layout.partition;

import app.geom.Rectangle2;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells the path search runs through. Two cells are neighbours when they share a piece of
 * border of positive length.
 */
class Partition {
    /**
     * Tolerance of getCellsIn, so a cell whose border lies on the box border up to rounding still
     * counts as inside.
     */
    private static final double EPSILON = 1.0E-6;

    private final List cells = new ArrayList();

    void add(LayoutNode cell) {
        cells.add(cell);
    }

    List getNeighbors(LayoutNode cell) {
        List neighbors = new ArrayList();
        for (int i = 0; i < cells.size(); i++) {
            LayoutNode other = (LayoutNode) cells.get(i);
            // Borders must match exactly here, without EPSILON.
            boolean sideBySide = other.getX() == cell.getMaxX() || other.getMaxX() == cell.getX();
            boolean stacked = other.getY() == cell.getMaxY() || other.getMaxY() == cell.getY();
            double overlapX = Math.min(cell.getMaxX(), other.getMaxX()) - Math.max(cell.getX(), other.getX());
            double overlapY = Math.min(cell.getMaxY(), other.getMaxY()) - Math.max(cell.getY(), other.getY());
            // Positive overlap excludes cells meeting only at a corner: [0,10]x[0,10] and
            // [10,20]x[10,20] are side by side, but overlapY is min(10,20) - max(0,10) = 0.
            if (other != cell && (sideBySide && overlapY > 0 || stacked && overlapX > 0)) {
                neighbors.add(other);
            }
        }
        return neighbors;
    }

    /**
     * The cells that lie in the box.
     */
    List getCellsIn(Rectangle2 box) {
        List inside = new ArrayList();
        for (int i = 0; i < cells.size(); i++) {
            LayoutNode cell = (LayoutNode) cells.get(i);
            if (cell.getX() > box.getX() - EPSILON && cell.getY() > box.getY() - EPSILON
                && cell.getMaxX() < box.getMaxX() + EPSILON && cell.getMaxY() < box.getMaxY() + EPSILON) {
                inside.add(cell);
            }
        }
        return inside;
    }
}
