/*
 * Animation that renders the delegate surface into a Raster at start, shows it in the view and
 * hands every progress value to it. The optional listener is attached at start and detached at
 * stop, after which the raster is removed and dropped. setProgress expects start to have run,
 * because body is null before it and after stop.
 */
package app.table;

import java.awt.Rectangle;

final class RasterStep extends Animation
{
    private final Surface delegate;
    private final TreeModelView view;
    private final boolean trackPeak;
    private final AnimationListener listener;
    private final CellRenderContext style;
    
    private Raster body;
    
    public RasterStep(Surface delegate, TreeModelView view, boolean trackPeak,
            Restorable saver, long duration, AnimationListener listener, CellRenderContext style)
    {
        super(saver, duration);
        
        this.delegate = delegate;
        this.view = view;
        this.trackPeak = trackPeak;
        this.listener = listener;
        this.style = style;
    }
    
    @Override
    public void start()
    {
        // The bounds are copied before growing, so the delegate's rectangle is not changed;
        // growing by 10 on each side adds 20 to the width and height.
        Rectangle bounds = new Rectangle(delegate.getBounds());
        bounds.grow(10, 10);
        // a quarter of the longer side, at most 16
        body = Raster.create(Rendering.render(delegate, bounds, style),
                bounds, Math.min(16, Math.max((int)Math.rint(bounds.getWidth() / 4.0), (int)Math.rint(bounds.getHeight() / 4.0))),
                trackPeak
                );
        view.add(body);
        if(listener != null)
            listener.attach(body);
        super.start();
    }
    
    @Override
    public void setProgress(double progress)
    {
        body.setProgress(progress);
    }
    
    @Override
    public void stop()
    {
        if(listener != null)
            listener.detach(body);
        view.remove(body);
        body = null;
        super.stop();
    }
    
}
