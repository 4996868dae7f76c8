/*
 * Builds one edge between two boxes and lets tests add more nodes and cells. It attaches a penalty
 * by calling configure and then initialize. Static helpers make path nodes, endpoints and point
 * chains, and they call computeCosts to return the cost of each endpoint. Each attach calls start,
 * which replaces data and context with new ones built from the current penalties, partition and
 * costs.
 */
package app.layout.partition;

import app.geom.Point;
import app.graph.ChainList;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Node;
import app.layout.Direction;
import app.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds what the edge router's path search would hand to the cost extensions: a graph with one
 * edge, the cells with their properties, the router's settings and the edge's context.
 */
class SearchFixture {
    final LayoutGraph graph = new LayoutGraph();
    final Partition partition = new Partition();
    final CostSettings costs = new CostSettings();
    final Node source;
    final Node target;
    final Edge edge;
    /**
     * Not final, so a test can swap it before attaching again; start reads it on each call.
     */
    Penalties penalties = new Penalties(2, 10, 3);
    LabelSettingsHolder data;
    GroupContext context;

    /**
     * Each box is an array of x, y, width and height.
     */
    SearchFixture(double[] sourceBox, double[] targetBox) {
        source = node(sourceBox[0], sourceBox[1], sourceBox[2], sourceBox[3]);
        target = node(targetBox[0], targetBox[1], targetBox[2], targetBox[3]);
        edge = graph.createEdge(source, target);
    }

    Node node(double x, double y, double width, double height) {
        Node node = graph.createNode();
        graph.setLocation(node, x, y);
        graph.setNodeSize(node, width, height);
        return node;
    }

    /**
     * Every cell gets the four list properties the penalties read, with the given nodes in the
     * node list, and joins the partition the router is built from.
     */
    LayoutNode cell(double x, double y, double width, double height, Object... nodes) {
        LayoutNode cell = new LayoutNode(x, y, width, height);
        cell.setProperty(RoutingProperties.NODES, new ArrayList(Arrays.asList(nodes)));
        cell.setProperty(RoutingProperties.CHILD_NODES, new ArrayList());
        cell.setProperty(RoutingProperties.INPUT_PORTS, new ArrayList());
        cell.setProperty(RoutingProperties.OUTPUT_PORTS, new ArrayList());
        partition.add(cell);
        return cell;
    }

    /**
     * Rebuilds the router settings, data and context on each call. The context's edge list holds
     * only the fixture's edge, and setEdge selects it.
     */
    GroupContext start(double minimalDistance, double cornerDistance) {
        RouterConfiguration router = new RouterConfiguration(partition, penalties, minimalDistance,
            new EdgeDescriptor(costs, cornerDistance, 1, 1));
        data = new LabelSettingsHolder(graph, router);
        EdgeList edges = new EdgeList();
        edges.add(edge);
        context = new GroupContext(data, edges, null);
        context.setEdge(edge);
        return context;
    }

    /**
     * Hands the penalty the layout and the edge's context, as the search does before routing it.
     */
    <T extends AbstractPenalty> T attach(T penalty, double minimalDistance, double cornerDistance) {
        GroupContext context = start(minimalDistance, cornerDistance);
        penalty.configure(data);
        penalty.initialize(context);
        return penalty;
    }

    static PathNode step(PathNode parent, LayoutNode cell, Direction direction) {
        PathNode node = new PathNode(cell);
        node.setPredecessor(parent);
        // The endpoint is derived from the parent's cell and the new cell rather than passed in.
        node.setEndpoint(RoutingUtil.createEndpoint(parent.getNode(), cell));
        node.setDirection(direction);
        return node;
    }

    static ChainList points(double... xy) {
        ChainList path = new ChainList();
        for (int i = 0; i < xy.length; i += 2) {
            path.add(new Point(xy[i], xy[i + 1]));
        }
        return path;
    }

    /**
     * Makes an endpoint spanning min to max along the vertical line at x; the true flag is what
     * sets it apart from h.
     */
    static EndpointSpec v(double min, double max, double x) {
        return new EndpointSpec(min, max, x, true);
    }

    /**
     * Makes an endpoint spanning min to max along the horizontal line at y.
     */
    static EndpointSpec h(double min, double max, double y) {
        return new EndpointSpec(min, max, y, false);
    }

    /**
     * The costs of the step through each endpoint, in a zeroed array of their own.
     */
    static double[] costs(AbstractPenalty penalty, PathNode parent, LayoutNode target, EndpointSpec... endpoints) {
        // The style array holds only nulls, so the penalty sees unstyled steps.
        return styledCosts(penalty, parent, target, endpoints, new SegmentStyle[endpoints.length]);
    }

    static double[] styledCosts(AbstractPenalty penalty, PathNode parent, LayoutNode target, EndpointSpec[] endpoints, SegmentStyle... styles) {
        // Only this array is returned; the second array handed to computeCosts is a fresh one that
        // is dropped.
        double[] penalties = new double[endpoints.length];
        penalty.computeCosts(parent, target, endpoints, styles, penalties, new double[endpoints.length]);
        return penalties;
    }

    /**
     * Unlike step, the node gets no predecessor and keeps the given endpoint as it is.
     */
    static PathNode at(LayoutNode cell, Direction direction, EndpointSpec spec) {
        PathNode node = new PathNode(cell);
        node.setDirection(direction);
        node.setEndpoint(spec);
        return node;
    }
}
