package app.table;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import a.event.ChangeListener;
import app.core.Mapper;
import app.graph.Graph;
import app.graph.GraphNode;
import app.tree.view.TreeHelper;

/**
 * A graph together with its view: the drawables shown over the graph, the selection, the realizer
 * of each node and the hierarchy helper. Its listeners are its views, told when they must refresh.
 */
public class TreeModelView extends Graph implements a.graph.GraphContext, SelectionListener {
    // screen pixels per model unit
    double zoom = 1.0D;
    final List<Drawable> shown = new ArrayList<>();
    final Set selection = new HashSet();
    private final ChangeSource views = new ChangeSource();
    private final Map realizers = new HashMap();
    private TreeHelper helper;
    private Mapper mapper;

    public double getZoom() {
        return zoom;
    }

    public void add(Drawable drawable) {
        shown.add(drawable);
    }

    public void remove(Drawable drawable) {
        shown.remove(drawable);
    }

    /**
     * Paints the drawables in the order they were added.
     */
    public void paint(Graphics2D g) {
        for (Drawable drawable : shown) {
            drawable.paint(g);
        }
    }

    /**
     * Makes the items the whole selection. A selection that changes refreshes the views.
     */
    public void apply(Collection items) {
        Set old = new HashSet(selection);
        selection.clear();
        selection.addAll(items);
        if (!selection.equals(old)) {
            updateViews();
        }
    }

    public void addListener(ChangeListener listener) {
        views.addListener(listener);
    }

    public void removeListener(ChangeListener listener) {
        views.removeListener(listener);
    }

    /**
     * Tells every view to refresh.
     */
    public void updateViews() {
        views.fireChanged(this);
    }

    /**
     * The hierarchy helper of this graph, or null.
     */
    public TreeHelper getHelper() {
        return helper;
    }

    public void setHelper(TreeHelper helper) {
        this.helper = helper;
    }

    /**
     * The mapper that made this graph from its source graph, or null.
     */
    public Mapper getMapper() {
        return mapper;
    }

    public void setMapper(Mapper mapper) {
        this.mapper = mapper;
    }

    /**
     * The realizer of the node, or null.
     */
    public NodeRealizer getRealizer(GraphNode node) {
        return (NodeRealizer) realizers.get(node);
    }

    /**
     * Makes the realizer, and so its visual node, the one of the graph node.
     */
    public void setRealizer(a.graph.ChangeListener node, NodeRealizer realizer) {
        realizers.put(node, realizer);
        realizer.node.owner = node;
    }
}
