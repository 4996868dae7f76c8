package app.layout.partition;

import java.util.Comparator;

/**
 * Orders parallel routes by their key at a level, then by their coordinate there.
 */
class RouteComparator implements Comparator {
    private final int level;

    RouteComparator(ParallelRouteSelector selector, int level) {
        this.level = level;
    }

    public int compare(Object first, Object second) {
        ParallelRoute a = (ParallelRoute) first;
        ParallelRoute b = (ParallelRoute) second;
        if (a.groupKeys[level] != b.groupKeys[level]) {
            return a.groupKeys[level] < b.groupKeys[level] ? -1 : 1;
        }
        return Double.compare(a.coordinates[level], b.coordinates[level]);
    }
}
