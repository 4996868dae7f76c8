package app.layout.partition;

/**
 * Reads the clock only on selected tick values and spaces them so that about half of the remaining
 * time passes between two reads.
 */
class AdaptiveTimer extends ThrottleBase {

  /**
   * The minimal time between the check points.
   */
  private int minIntervalMs;

  /**
   * The time between the check points.
   */
  private long intervalMs;

  /**
   * The time of the next check point.
   */
  private long nextCheckTime;

  /**
   * The time of the last check point.
   */
  private long lastCheckTime;

  /**
   * The dynamically adjusted deadline.
   */
  private long deadline;

  /**
   * The start time.
   */
  private long startTime;

  /**
   * The duration of the execution.
   */
  private final long totalSpan;

  /**
   * The value of the last tick.
   */
  private long lastValue;

  /**
   * Creates a new dynamic timer with the specified deadline.
   * 
   * @param startTs
   *          the start time in ms
   * @param deadlineTs
   *          the deadline in ms
   */
  AdaptiveTimer(long startTs, long deadlineTs) {
    this.minIntervalMs = 10;
    this.intervalMs = 50L;
    // The first check is on tick value 50. This is a tick count, not a time.
    this.nextCheckTime = intervalMs;
    this.startTime = startTs;
    this.lastCheckTime = startTime;
    this.deadline = deadlineTs;
    // Fixed at construction. It is used to push the deadline forward once it has passed.
    this.totalSpan = deadline - startTs;
  }

  /**
   * Only the tick equal to nextCheckTime reads the clock, and every other tick returns false.
   * Returns true once the deadline has passed, and then moves the deadline a full span past now.
   */
  protected boolean tick(long t) {
    if (t == nextCheckTime) {
      lastValue = t;
      long now = System.currentTimeMillis();
      long elapsed = now - lastCheckTime;
      // Aims for half the remaining time, but never less than minIntervalMs. For example, 400 ms
      // left gives 200 ms; if the last interval of 50 ticks took 50 ms, the next interval is 200
      // ticks.
      long available = Math.max(minIntervalMs, (deadline - now) / 2L);
      if (elapsed == 0L) {
        // no time has passed since the last check point; enlarge the interval
        intervalMs *= available;
      } else {
        // adapt the interval according to the remaining available time
        intervalMs = Math.max(1L,
            (long) ((double) available / elapsed * intervalMs));
      }
      nextCheckTime = t + intervalMs;
      lastCheckTime = now;
      if (now >= deadline) {
        deadline = now + totalSpan;
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Returns the elapsed time in ms.
   * 
   * @return the elapsed time in ms
   */
  public long elapsedMillis() {
    return System.currentTimeMillis() - startTime;
  }
}
