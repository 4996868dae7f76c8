/*
 * Animates a PathItem's color from whatever it holds at start toward a fixed target color. start
 * captures the current color and builds an interpolator, setProgress applies the interpolated
 * color, and stop always leaves the target color set. The optional listener is detached from the
 * item for the run and attached again at stop, and apply puts back the color captured at start.
 */
package app.table;

import java.awt.Color;

final class ColorFade extends Animation
{
    private final PathItem source;
    private final Color targetColor;
    
    private Color startColor;
    private ColorInterpolator interpolator;
    private final AnimationListener listener;
    
    ColorFade(PathItem source, Color a, Restorable saver, long duration, AnimationListener listener)
    {
        super(saver, duration);
        this.source = source;
        this.targetColor = a;
        this.listener = listener;
    }
    
    @Override
    public void start()
    {
        startColor = source.getColor();
        interpolator = ColorInterpolator.between(startColor, targetColor);
        if(listener != null)
            listener.detach(source);
        super.start();
    }
    
    @Override
    public void setProgress(double progress)
    {
        // Before start and after stop the interpolator is null, so progress values then change
        // nothing.
        if(interpolator != null)
            source.setColor(interpolator.at(progress));
    }
    
    @Override
    public void stop()
    {
        if(listener != null)
            listener.attach(source);
        interpolator = null;
        source.setColor(targetColor);
        super.stop();
    }
    
    void apply()
    {
        source.setColor(startColor);
    }
    
}
