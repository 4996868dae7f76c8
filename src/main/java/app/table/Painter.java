package app.table;

import java.awt.Graphics2D;

/**
 * Paints with the given render context.
 */
public interface Painter
{
    /**
     * The context comes first; drawing goes to crd.
     */
    public void paint(CellRenderContext e, Graphics2D crd);
}
