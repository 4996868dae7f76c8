package app.core;

import java.util.HashMap;
import java.util.Map;

import app.graph.ElementIterator;
import app.graph.GraphContext;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.graph.TreeItemIterator;

/**
 * Copies the nodes and edges of one graph into another through a {@link Mapper}.
 */
public class Copier {
    private Mapper mapper;

    public Copier(Mapper mapper) {
        this.mapper = mapper;
    }

    public Mapper getMapper() {
        return mapper;
    }

    public void setMapper(Mapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Copies the graph: copyGraphState, mapNode for each node, mapEdge for each edge whose ends
     * both have copies, then copyMaps. Each step asks for the mapper anew.
     */
    public void copy(GraphContext from, GraphContext to) {
        getMapper().copyGraphState(from, to);
        Map nodes = new HashMap();
        for (TreeItemIterator c = from.nodes(); c.hasNext(); ) {
            GraphNode node = c.next();
            GraphNode copy = getMapper().mapNode(to, node);
            if (copy != null) {
                nodes.put(node, copy);
            }
        }
        Map edges = new HashMap();
        for (TreeItemIterator c = from.nodes(); c.hasNext(); ) {
            for (ElementIterator out = c.next().outEdges(); out.hasNext(); ) {
                GraphEdge edge = out.next();
                GraphNode source = (GraphNode) nodes.get(edge.source());
                GraphNode target = (GraphNode) nodes.get(edge.target());
                if (source != null && target != null) {
                    GraphEdge copy = getMapper().mapEdge(to, source, target, edge);
                    if (copy != null) {
                        edges.put(edge, copy);
                    }
                }
            }
        }
        getMapper().copyMaps(from, to, nodes, edges);
    }

    /**
     * The same as {@link #copy}.
     */
    public void copyState(GraphContext from, GraphContext to) {
        copy(from, to);
    }
}
