package app.layout.partition;

import app.graph.ElementMap;
import app.graph.MutableElementMap;

/**
 * A map that a {@link PolylinePortRouter} puts in place of one of an end's maps while it has
 * reversed the edges bundled at their targets. It answers from the graph's original map of the
 * same end, or, for a reversed edge, from the original map of the other end.
 */
abstract class EndSwapProvider implements ElementMap {
    final PolylinePortRouter router;

    EndSwapProvider(PolylinePortRouter router) {
        this.router = router;
    }

    /**
     * The original map of this end, or null.
     */
    abstract ElementMap sameEnd();

    /**
     * The original map of the other end, or null.
     */
    abstract ElementMap otherEnd();

    private ElementMap originalFor(Object edge) {
        MutableElementMap reversed = PolylinePortRouter.getFlagMap(router);
        return reversed != null && reversed.getBool(edge) ? otherEnd() : sameEnd();
    }

    public Object get(Object edge) {
        ElementMap original = originalFor(edge);
        return original == null ? null : original.get(edge);
    }

    public boolean getBool(Object edge) {
        ElementMap original = originalFor(edge);
        return original != null && original.getBool(edge);
    }
}
