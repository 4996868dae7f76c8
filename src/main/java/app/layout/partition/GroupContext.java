package app.layout.partition;

import app.geom.Rectangle;
import app.geom.Rectangle2;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphElement;
import app.graph.Node;

import java.util.List;

/**
 * The routing of one group of edges: its edges, the route group it stands for, the search registry
 * the cost extensions hook into, the shapes of the routes, and the edge being routed with its ends
 * and end cells.
 */
class GroupContext {
    private final LabelSettingsHolder routingData;
    private final EdgeList edges;
    private final RouteGroup root;
    private final SearchGraph graph = new SearchGraph();
    private final RouteShapeMap shapes = new RouteShapeMap();
    private Edge edge;
    private EdgeEnd sourceElement;
    private EdgeEnd targetElement;
    private List sourceCells;
    private List targetCells;

    /**
     * @param root the route group whose edges these are, or null
     */
    GroupContext(LabelSettingsHolder routingData, EdgeList edges, RouteGroup root) {
        this.routingData = routingData;
        this.edges = edges;
        this.root = root;
    }

    EdgeCursor getEdges() {
        return edges.edges();
    }

    RouteGroup getRoot() {
        return root;
    }

    /**
     * The shapes of the routes of the group.
     */
    RouteShapeMap getShapeMap() {
        return shapes;
    }

    RouteShapeMap getResult() {
        return getShapeMap();
    }

    /**
     * Makes the edge the one being routed. Its end cells are the cells of the partition that lie
     * in its end nodes.
     */
    void setEdge(Edge edge) {
        this.edge = edge;
        sourceElement = new EdgeEnd(boundsOf(edge.source()));
        targetElement = new EdgeEnd(boundsOf(edge.target()));
        Partition partition = getConfiguration().getPartition();
        sourceCells = partition.getCellsIn(sourceElement.getBounds());
        targetCells = partition.getCellsIn(targetElement.getBounds());
    }

    private Rectangle boundsOf(Node node) {
        Rectangle2 bounds = routingData.getGraph().getBounds(node);
        return new Rectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    Edge getEdge() {
        return edge;
    }

    GraphElement getRouteGroup() {
        return getEdge();
    }

    EdgeDescriptor getEdgeInfo() {
        return routingData.getRouter().getEdgeDescriptor(edge);
    }

    RouterConfiguration getConfiguration() {
        return routingData.getConfiguration();
    }

    SearchGraph getGraph() {
        return graph;
    }

    SearchGraph getPaths() {
        return getGraph();
    }

    EdgeEnd getSourceElement() {
        return sourceElement;
    }

    EdgeEnd getTargetElement() {
        return targetElement;
    }

    EdgeEnd getSourceAnchor() {
        return getSourceElement();
    }

    EdgeEnd getTargetAnchor() {
        return getTargetElement();
    }

    /**
     * Where a path may cross nodes at its start; see {@link EdgeEnd#getCrossingArea()}.
     */
    EdgeEnd getAreaInfo() {
        return getSourceElement();
    }

    boolean containsSource(LayoutNode cell) {
        return sourceCells.contains(cell);
    }

    boolean containsTarget(LayoutNode cell) {
        return targetCells.contains(cell);
    }

    boolean isSourceCell(LayoutNode cell) {
        return containsSource(cell);
    }

    boolean isTargetCell(LayoutNode cell) {
        return containsTarget(cell);
    }

    int getSourceCount() {
        return sourceCells.size();
    }

    LayoutNode getSource(int index) {
        return (LayoutNode) sourceCells.get(index);
    }

    /**
     * Whether a path can leave the cell sideways: a neighbour to its left or right lies in no node.
     */
    boolean isHorizontallyFree(LayoutNode cell) {
        return hasFreeNeighbor(cell, true);
    }

    /**
     * Whether a path can leave the cell upward or downward: a neighbour above or below it lies in
     * no node.
     */
    boolean isVerticallyFree(LayoutNode cell) {
        return hasFreeNeighbor(cell, false);
    }

    private boolean hasFreeNeighbor(LayoutNode cell, boolean sideways) {
        List neighbors = getConfiguration().getPartition().getNeighbors(cell);
        for (int i = 0; i < neighbors.size(); i++) {
            LayoutNode neighbor = (LayoutNode) neighbors.get(i);
            List nodes = (List) neighbor.getProperty(RoutingProperties.NODES);
            if (RoutingUtil.createEndpoint(cell, neighbor).isVertical() == sideways && (nodes == null || nodes.isEmpty())) {
                return true;
            }
        }
        return false;
    }
}
