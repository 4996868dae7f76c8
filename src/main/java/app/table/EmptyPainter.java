/*
 * Paints nothing and reports an empty rectangle with width and height -1 as its bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class EmptyPainter
        implements Paintable
{

    @Override public void paint(Graphics2D crd) {}

    @Override
    public Rectangle getBounds()
    {
        return new Rectangle(0, 0, -1, -1);
    }

}
