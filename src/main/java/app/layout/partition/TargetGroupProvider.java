package app.layout.partition;

import app.graph.ElementMap;

/**
 * Answers for the target group ids from the original maps; see {@link EndSwapProvider}.
 */
class TargetGroupProvider extends EndSwapProvider {
    TargetGroupProvider(PolylinePortRouter router) {
        super(router);
    }

    ElementMap sameEnd() {
        return PolylinePortRouter.getTargetGroups(router);
    }

    ElementMap otherEnd() {
        return PolylinePortRouter.getSourceGroups(router);
    }
}
