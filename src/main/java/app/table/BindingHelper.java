/*
 * Copies an input graph into an output graph and records each copy both ways: forward maps from
 * input element to copy, backward maps from copy to input element. init drives a Copier through a
 * mapper that delegates to the given one and adds the binding step after copyMaps. The lookup
 * methods read those maps, so they return null before init and for elements that were not copied.
 * A later init first removes the previous node copies from the output graph.
 */
package app.table;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.core.Copier;
import app.core.Mapper;
import app.graph.GraphContext;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.graph.Node;

/**
 * Binds the elements of an input graph to their copies in an output graph, both ways.
 */
class BindingHelper {
    final TreeModelView input;
    final TreeModelView output;
    private final Mapper mapper;
    private final Map nodes = new HashMap();
    private final Map edges = new HashMap();
    /**
     * Keys are copies in the output graph; init reads this key set to know which nodes to remove
     * before copying again.
     */
    private final Map nodeOrigins = new HashMap();
    private final Map edgeOrigins = new HashMap();

    BindingHelper(TreeModelView input, Mapper mapper, TreeModelView output) {
        this.input = input;
        this.mapper = mapper;
        this.output = output;
    }

    /**
     * Takes the earlier copies out of the output graph, then copies the input graph into it through
     * the mapper and binds each element to its copy.
     */
    void init() {
        for (Iterator it = nodeOrigins.keySet().iterator(); it.hasNext(); ) {
            output.removeNode((Node) it.next());
        }
        // The maps are cleared only after the loop above, which still needs nodeOrigins to find
        // the old copies.
        nodes.clear();
        edges.clear();
        nodeOrigins.clear();
        edgeOrigins.clear();
        new Copier(new Mapper() {
            public GraphEdge mapEdge(GraphContext target, GraphNode source, GraphNode targetNode, GraphEdge original) {
                return mapper.mapEdge(target, source, targetNode, original);
            }

            public GraphNode mapNode(GraphContext target, GraphNode original) {
                return mapper.mapNode(target, original);
            }

            public void copyGraphState(GraphContext from, GraphContext to) {
                mapper.copyGraphState(from, to);
            }

            // Binding runs after the wrapped mapper's copyMaps, using the copy maps the Copier
            // passes in.
            public void copyMaps(GraphContext from, GraphContext to, Map nodeCopies, Map edgeCopies) {
                mapper.copyMaps(from, to, nodeCopies, edgeCopies);
                bind(nodeCopies, nodes, nodeOrigins);
                bind(edgeCopies, edges, edgeOrigins);
            }

            public GraphContext getSource() {
                return mapper.getSource();
            }
        }).copy(input, output);
    }

    /**
     * Keys of copies become forward keys and values become backward keys; if two originals share
     * one copy, the backward map keeps whichever entry is put last.
     */
    private static void bind(Map copies, Map forward, Map backward) {
        forward.putAll(copies);
        for (Iterator it = copies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            backward.put(entry.getValue(), entry.getKey());
        }
    }

    GraphNode mapNode(GraphNode node) {
        return (GraphNode) nodes.get(node);
    }

    GraphNode unmapNode(GraphNode node) {
        return (GraphNode) nodeOrigins.get(node);
    }

    GraphEdge mapEdge(GraphEdge edge) {
        return (GraphEdge) edges.get(edge);
    }

    GraphEdge unmapEdge(GraphEdge edge) {
        return (GraphEdge) edgeOrigins.get(edge);
    }
}
