package app.table;

import a.geom.Size;

/**
 * The size limits a node keeps to.
 */
public interface NodeSizing {
    Size getMinimumSize();
}
