package app.layout.partition;

import app.graph.GraphElement;
import app.layout.LayoutGraph;
import app.layout.labels.LabelSettings;

import java.util.HashMap;

/**
 * What the path search knows for one layout: the graph, its group hierarchy, the router's settings
 * and the label placements of the edges.
 */
class LabelSettingsHolder {
    private final LayoutGraph graph;
    private final RouterConfiguration router;
    private final LabelSettings labelSettings;
    private final HashMap placements = new HashMap();

    LabelSettingsHolder(LayoutGraph graph, RouterConfiguration router) {
        this.graph = graph;
        this.router = router;
        this.labelSettings = new LabelSettings(graph);
    }

    LayoutGraph getGraph() {
        return graph;
    }

    LabelSettings getLabelSettings() {
        return labelSettings;
    }

    RouterConfiguration getRouter() {
        return router;
    }

    RouterConfiguration getConfiguration() {
        return getRouter();
    }

    RouterConfiguration getLayoutHelper() {
        return getRouter();
    }

    /**
     * The label placements of the edge, made the first time they are asked for.
     */
    LabelPlacements getLabelPlacements(GraphElement edge) {
        LabelPlacements labels = (LabelPlacements) placements.get(edge);
        if (labels == null) {
            labels = new LabelPlacements(edge);
            placements.put(edge, labels);
        }
        return labels;
    }

    LabelPlacements placementsFor(GraphElement edge) {
        return getLabelPlacements(edge);
    }
}
