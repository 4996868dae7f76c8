/*
 * Yields one distance per side of a given rectangle: left, right, top and bottom.
 */
package app.layout.partition;

import app.geom.Rectangle2;

interface DistanceFunction {
    double leftDistance(Rectangle2 section);

    double rightDistance(Rectangle2 section);

    double topDistance(Rectangle2 section);

    double bottomDistance(Rectangle2 section);
}
