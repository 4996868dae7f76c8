package app.table;

import java.util.Map;

import app.core.Mapper;
import app.graph.GraphContext;
import app.graph.GraphEdge;
import app.graph.GraphNode;

/**
 * Stands in for a foreign mapper during a nested copy: every call goes to that mapper, and
 * copyMaps also lets the graph mapper record the copies and copy the next nesting level.
 */
class MapperSwap implements Mapper {
    private final GraphMapper outer;
    final Mapper previous;

    MapperSwap(GraphMapper outer, Mapper previous) {
        this.outer = outer;
        this.previous = previous;
    }

    public GraphEdge mapEdge(GraphContext target, GraphNode source, GraphNode targetNode, GraphEdge original) {
        return previous.mapEdge(target, source, targetNode, original);
    }

    public GraphNode mapNode(GraphContext target, GraphNode original) {
        return previous.mapNode(target, original);
    }

    public void copyGraphState(GraphContext from, GraphContext to) {
        previous.copyGraphState(from, to);
    }

    public void copyMaps(GraphContext from, GraphContext to, Map nodes, Map edges) {
        previous.copyMaps(from, to, nodes, edges);
        GraphMapper.mapPending(outer, from, nodes, edges);
    }

    public GraphContext getSource() {
        return previous.getSource();
    }
}
