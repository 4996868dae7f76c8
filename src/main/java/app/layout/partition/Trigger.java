package app.layout.partition;

/**
 * A condition the path search tests on each value of its step counter.
 */
abstract class Trigger {
    /**
     * Whether the condition holds for the counter value; values come one by one, from 1 on.
     */
    protected abstract boolean matches(long value);
}
