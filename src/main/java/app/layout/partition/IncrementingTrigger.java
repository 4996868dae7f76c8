/*
 * Fires at widening intervals: with period 10 it matches exactly 10, 20, 40, 70, 110, each gap one
 * period longer than the last.
 */
package app.layout.partition;

class IncrementingTrigger extends Trigger {
    private final long period;
    private int count = 0;
    private long next;

    IncrementingTrigger(long period) {
        this.period = period;
        this.next = this.period;
    }

    protected boolean matches(long l) {
        if (l != this.next) {
            return false;
        }
        this.count++;
        this.next += this.period * this.count;
        return true;
    }
}
