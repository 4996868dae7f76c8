/*
 * Records the target node's size and, while running, registers the optional listener with the
 * node. start calls super.start first and then reads the size again, so apply restores the size
 * from the start of the run rather than from construction. stop unregisters the listener in
 * reverse order before the base stop.
 */
package app.table;

import app.core.Coord;

/**
 * Base class for animations of a single node.
 */
abstract class SyncedAction extends Animation
{
    final Node target;
    
    final Coord point;
    
    /**
     * Holds the target's width; startHeight holds its height.
     */
    double startWidth;
    double startHeight;
    private final AnimationListener bus;
    
    SyncedAction(Node target, Coord point,
            Restorable saver, long duration, AnimationListener bus)
    {
        super(saver, duration);
        this.target = target;
        this.point = point;
        this.bus = bus;
        
        // Reading the size here as well gives apply a valid size even before start.
        startWidth = target.getWidth();
        startHeight = target.getHeight();
    }
    
    @Override
    public void start()
    {
        super.start();
        startWidth = target.getWidth();
        startHeight = target.getHeight();
        if(bus != null) {
            bus.attach(target);
            Rendering.addListener(target, bus);
        }
    }
    
    @Override
    public void stop()
    {
        if(bus != null) {
            Rendering.removeListener(target, bus);
            bus.detach(target);
        }
        super.stop();
    }
    
    void apply()
    {
        target.setSize(startWidth, startHeight);
    }

}
