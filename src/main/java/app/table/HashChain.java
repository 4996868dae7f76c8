package app.table;

/**
 * Plain stand-in: it only combines the numbers it is given.
 */
public final class HashChain {
    private final long value;

    private HashChain(long value) {
        this.value = value;
    }

    public static HashChain combine(long first, long second, Object salt) {
        return new HashChain(first * 31 + second);
    }

    public long mix(long number) {
        return value ^ number;
    }

    public long derive(long number) {
        return value + number;
    }
}
