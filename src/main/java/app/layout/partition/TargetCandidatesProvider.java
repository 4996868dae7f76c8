package app.layout.partition;

import app.graph.ElementMap;

/**
 * Answers for the target port candidates from the original maps; see {@link EndSwapProvider}.
 */
class TargetCandidatesProvider extends EndSwapProvider {
    TargetCandidatesProvider(PolylinePortRouter router) {
        super(router);
    }

    ElementMap sameEnd() {
        return PolylinePortRouter.getTargetCandidates(router);
    }

    ElementMap otherEnd() {
        return PolylinePortRouter.getSourceCandidates(router);
    }
}
