package app.table;

/**
 * The frame of {@link BendPoint#DEFAULT}: paints nothing and covers nothing.
 */
class DefaultDrawable extends EmptyPainter {
}
