package app.table;

/**
 * A change played over a duration: start, then setProgress with progress from 0 to 1, never
 * decreasing, then stop. The saver saves its state when the animation is made and restores it
 * at each stop, after the animation has undone its own changes.
 */
abstract class Animation {
    private final Restorable saver;
    private final long duration;
    private long startTime;

    Animation(Restorable saver, long duration) {
        this.saver = saver;
        this.duration = duration;
        if (saver != null) {
            saver.save();
        }
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public abstract void setProgress(double progress);

    public void stop() {
        if (saver != null) {
            saver.restore();
        }
    }

    /**
     * The progress at the given time, in milliseconds of System.currentTimeMillis(): 0 at the
     * latest start, 1 once the duration has passed.
     */
    public double progressAt(long time) {
        if (duration <= 0) {
            return 1.0D;
        }
        return Math.min(1.0D, Math.max(0.0D, (double) (time - startTime) / duration));
    }
}
