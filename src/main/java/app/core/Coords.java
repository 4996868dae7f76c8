package app.core;

/**
 * Makes new vectors.
 */
public final class Coords {
    private Coords() {
    }

    /**
     * A new vector holding the first two values of the array, which may be reused afterwards.
     */
    public static Vec of(double[] coordinates) {
        return of(coordinates[0], coordinates[1]);
    }

    public static Vec of(double x, double y) {
        return new Value(x, y);
    }

    private static final class Value implements Vec {
        private double x;
        private double y;

        Value(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }
}
