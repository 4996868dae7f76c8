package app.table;

import app.core.Coord;
import app.core.Handle;
import app.core.Route;

/**
 * Moves a surface along a route through a path cache: at each progress the handle, which goes
 * from the initial to the final handle, is held on the route point of that progress. The route's
 * ends are shifted onto the initial and final points, blended along the way.
 */
abstract class PathAnimation extends Animation {
    final Surface delegate;
    final TreeModelView view;
    final Handle initialHandle;
    final Handle finalHandle;
    final Coord initialPoint;
    final Coord finalPoint;
    final Route route;
    final AnimationListener listener;
    final CellRenderContext style;
    PathCache cache;

    PathAnimation(Surface delegate, TreeModelView view, Handle initialHandle, Handle finalHandle,
            Coord initialPoint, Coord finalPoint, Route route, Restorable saver, long duration,
            AnimationListener listener, CellRenderContext style) {
        super(saver, duration);
        this.delegate = delegate;
        this.view = view;
        this.initialHandle = initialHandle;
        this.finalHandle = finalHandle;
        this.initialPoint = initialPoint;
        this.finalPoint = finalPoint;
        this.route = route;
        this.listener = listener;
        this.style = style;
    }

    /**
     * Lets the cache draw this animation's surface.
     */
    void attach(PathCache cache) {
        cache.surface = delegate;
        cache.style = style;
    }

    public void start() {
        super.start();
        setProgress(0.0D);
    }

    public void setProgress(double progress) {
        double r = 1 - progress;
        Coord at = cache.pointAt(progress);
        Coord first = route.point(0);
        Coord last = route.point(route.size() - 1);
        double x = at.getX() + r * (initialPoint.getX() - first.getX()) + progress * (finalPoint.getX() - last.getX());
        double y = at.getY() + r * (initialPoint.getY() - first.getY()) + progress * (finalPoint.getY() - last.getY());
        cache.offsetX = x - (r * initialHandle.getX() + progress * finalHandle.getX());
        cache.offsetY = y - (r * initialHandle.getY() + progress * finalHandle.getY());
    }

    /**
     * Takes the cache out of the listener and the view again.
     */
    public void stop() {
        if (listener != null) {
            listener.detach(cache);
        }
        view.remove(cache);
        cache = null;
        super.stop();
    }
}
