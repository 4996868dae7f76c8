package app.table;

import app.core.Coord;
import app.core.Handle;
import app.core.Route;

/**
 * A route with the handles to hold on its start and on its end.
 */
class PathSource implements Route {
    private final Handle startHandle;
    private final Handle endHandle;
    private final Coord[] points;

    PathSource(Handle startHandle, Handle endHandle, Coord... points) {
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.points = points.clone();
    }

    public int size() {
        return points.length;
    }

    public Coord point(int index) {
        return points[index];
    }

    static Handle startHandle(PathSource path) {
        return path.startHandle;
    }

    static Handle endHandle(PathSource path) {
        return path.endHandle;
    }

    static Coord startPoint(PathSource path) {
        return path.points[0];
    }

    static Coord endPoint(PathSource path) {
        return path.points[path.points.length - 1];
    }
}
