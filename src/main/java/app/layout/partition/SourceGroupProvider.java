package app.layout.partition;

import app.graph.ElementMap;

/**
 * Answers for the source group ids from the original maps; see {@link EndSwapProvider}.
 */
class SourceGroupProvider extends EndSwapProvider {
    SourceGroupProvider(PolylinePortRouter router) {
        super(router);
    }

    ElementMap sameEnd() {
        return PolylinePortRouter.getSourceGroups(router);
    }

    ElementMap otherEnd() {
        return PolylinePortRouter.getTargetGroups(router);
    }
}
