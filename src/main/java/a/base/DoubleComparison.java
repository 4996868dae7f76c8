package a.base;

import app.util.Doubles;

/**
 * The same thing as {@link Doubles}.
 */
public class DoubleComparison extends Doubles {
    protected DoubleComparison() {
    }
}
