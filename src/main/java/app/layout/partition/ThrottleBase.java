package app.layout.partition;

/**
 * A check the path search makes on each value of its step counter.
 */
abstract class ThrottleBase {
    /**
     * Whether the search has to stop at the counter value; values come one by one, from 1 on.
     */
    protected abstract boolean tick(long value);
}
