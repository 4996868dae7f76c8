package app.layout.partition;

import app.graph.GraphElement;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The shapes of the routes of a group of edges, per edge.
 */
class RouteShapeMap {
    private final LinkedHashMap shapes = new LinkedHashMap();

    void put(GraphElement edge, RouteShape shape) {
        shapes.put(edge, shape);
    }

    RouteShape getShapeForEdge(GraphElement edge) {
        return (RouteShape) shapes.get(edge);
    }

    /**
     * The path of the edge's shape, or null.
     */
    RoutePath getPathForEdge(GraphElement edge) {
        RouteShape shape = getShapeForEdge(edge);
        return shape == null ? null : shape.path;
    }

    /**
     * The shape whose path this is, or null.
     */
    RouteShape getShapeForPath(RoutePath path) {
        for (Iterator it = shapes.values().iterator(); it.hasNext(); ) {
            RouteShape shape = (RouteShape) it.next();
            if (shape.path == path) {
                return shape;
            }
        }
        return null;
    }
}
