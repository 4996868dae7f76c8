package app.layout.partition;

import app.graph.ElementMap;

/**
 * Answers for the target ports from the original maps; see {@link EndSwapProvider}.
 */
class TargetPortProvider extends EndSwapProvider {
    TargetPortProvider(PolylinePortRouter router) {
        super(router);
    }

    ElementMap sameEnd() {
        return PolylinePortRouter.getTargetPorts(router);
    }

    ElementMap otherEnd() {
        return PolylinePortRouter.getSourcePorts(router);
    }
}
