package app.layout.partition;

import app.graph.ElementMap;

/**
 * Answers for the source port candidates from the original maps; see {@link EndSwapProvider}.
 */
class SourceCandidatesProvider extends EndSwapProvider {
    SourceCandidatesProvider(PolylinePortRouter router) {
        super(router);
    }

    ElementMap sameEnd() {
        return PolylinePortRouter.getSourceCandidates(router);
    }

    ElementMap otherEnd() {
        return PolylinePortRouter.getTargetCandidates(router);
    }
}
