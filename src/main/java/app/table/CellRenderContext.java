package app.table;

import java.awt.Graphics2D;

/**
 * The context in which cells are rendered.
 */
public interface CellRenderContext {
    /**
     * Sets up the graphics before something is painted with them.
     */
    void prepare(Graphics2D g);
}
