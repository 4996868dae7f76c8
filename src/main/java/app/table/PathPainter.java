/*
 * Path animation that, on start, builds a PathCache from the route, attaches it to the animation,
 * adds it to the view and registers it with the optional listener, all before the base start runs.
 * The shorter constructor takes both end handles, both end points and the route from a single
 * PathSource.
 */
package app.table;

import app.core.Coord;
import app.core.Handle;
import app.core.Route;

class PathPainter
        extends PathAnimation
{
    PathPainter(Surface delegate, TreeModelView graph, PathSource path,
            Restorable saver, long duration, AnimationListener listener, CellRenderContext style)
    {
        this(delegate, graph, PathSource.startHandle(path), PathSource.endHandle(path),
                PathSource.startPoint(path), PathSource.endPoint(path), path, saver, duration, listener, style);
    }
    
    PathPainter(Surface delegate, TreeModelView graph,
            Handle initialHandle, Handle finalHandle,
            Coord initialPoint, Coord finalPoint, Route path,
            Restorable saver, long duration, AnimationListener listener, CellRenderContext style)
    {
        super(delegate, graph, initialHandle, finalHandle, initialPoint, finalPoint, path,
                saver, duration, listener, style);
    }
    
    @Override
    public void start()
    {
        // A fresh cache is built on every start.
        cache = new PathCache(route);
        attach(cache);
        
        view.add(cache);
        
        if(listener != null)
            listener.attach(cache);
        
        super.start();
    }

}
