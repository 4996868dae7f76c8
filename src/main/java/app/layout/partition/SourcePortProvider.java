package app.layout.partition;

import app.graph.ElementMap;

/**
 * Answers for the source ports from the original maps; see {@link EndSwapProvider}.
 */
class SourcePortProvider extends EndSwapProvider {
    SourcePortProvider(PolylinePortRouter router) {
        super(router);
    }

    ElementMap sameEnd() {
        return PolylinePortRouter.getSourcePorts(router);
    }

    ElementMap otherEnd() {
        return PolylinePortRouter.getTargetPorts(router);
    }
}
