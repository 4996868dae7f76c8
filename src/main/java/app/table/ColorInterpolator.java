package app.table;

import java.awt.Color;

/**
 * Colours between two colours, linear in each channel.
 */
final class ColorInterpolator {
    private final Color from;
    private final Color to;

    private ColorInterpolator(Color from, Color to) {
        this.from = from;
        this.to = to;
    }

    static ColorInterpolator between(Color from, Color to) {
        return new ColorInterpolator(from, to);
    }

    /**
     * The colour at the progress, which is clamped to [0, 1].
     */
    Color at(double progress) {
        double p = Math.max(0.0D, Math.min(1.0D, progress));
        return new Color(channel(from.getRed(), to.getRed(), p), channel(from.getGreen(), to.getGreen(), p),
                channel(from.getBlue(), to.getBlue(), p), channel(from.getAlpha(), to.getAlpha(), p));
    }

    private static int channel(int from, int to, double p) {
        return (int) Math.round(from + (to - from) * p);
    }
}
