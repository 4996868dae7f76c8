package app.table;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import a.event.ChangeListener;
import app.core.Mapper;
import app.graph.GraphNode;

/**
 * Follows the selection of a graph: each time the selected nodes change, it takes them and lets
 * the subclass expand them and hand the result to the applier.
 */
abstract class SelectionBase implements ChangeListener {
    /**
     * The selected nodes of the graph.
     */
    final Set selection = new HashSet();
    final Mapper applier;
    private final TreeModelView base;
    private final TreeModelView fallback;

    SelectionBase(TreeModelView base, Mapper applier, TreeModelView fallback) {
        this.base = base;
        this.applier = applier;
        this.fallback = fallback;
        getGraph().addListener(this);
    }

    /**
     * The graph whose selection is followed: the base graph, or the fallback when there is none.
     */
    TreeModelView getGraph() {
        return base != null ? base : fallback;
    }

    protected abstract void expandSelection();

    public void stateChanged(Object source) {
        Set nodes = new HashSet();
        for (Iterator it = getGraph().selection.iterator(); it.hasNext(); ) {
            Object item = it.next();
            if (item instanceof GraphNode) {
                nodes.add(item);
            }
        }
        if (!nodes.equals(selection)) {
            selection.clear();
            selection.addAll(nodes);
            expandSelection();
        }
    }
}
