package app.layout.partition;

import app.graph.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Edges routed as a bundle because they share a group id at one node: at their sources, or at
 * their targets. Groups of the same node, id (the same object) and end are equal. A group collects
 * the path nodes of its routed edges, which later edges of the bundle are drawn to.
 */
class RouteGroup {
    private final Node node;
    private final Object id;
    private final boolean atTarget;
    private final List edges = new ArrayList();
    private final List nodes = new ArrayList();
    private final Set nodeSet = new HashSet();
    private boolean prepared;
    private double weight;

    RouteGroup(Node node, Object id, boolean atTarget) {
        this.node = node;
        this.id = id;
        this.atTarget = atTarget;
    }

    /**
     * The group id the edges share.
     */
    Object getId() {
        return id;
    }

    static List getEdges(RouteGroup group) {
        return group.edges;
    }

    List getElements() {
        return getEdges(this);
    }

    static List getNodes(RouteGroup group) {
        return group.nodes;
    }

    static Set getNodeSet(RouteGroup group) {
        return group.nodeSet;
    }

    /**
     * Adds the path node unless the group has it.
     */
    void addNode(PathNode pathNode) {
        if (nodeSet.add(pathNode)) {
            nodes.add(pathNode);
        }
    }

    void removeNode(PathNode pathNode) {
        if (nodeSet.remove(pathNode)) {
            nodes.remove(pathNode);
        }
    }

    static boolean isPrepared(RouteGroup group) {
        return group.prepared;
    }

    static void setPrepared(RouteGroup group, boolean prepared) {
        group.prepared = prepared;
    }

    /**
     * The largest end weight of the group's edges.
     */
    static double getWeight(RouteGroup group) {
        return group.weight;
    }

    static void setWeight(RouteGroup group, double weight) {
        group.weight = weight;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof RouteGroup)) {
            return false;
        }
        RouteGroup other = (RouteGroup) obj;
        return node == other.node && atTarget == other.atTarget && id == other.id;
    }

    public int hashCode() {
        return (31 * System.identityHashCode(node) + System.identityHashCode(id)) * 2 + (atTarget ? 1 : 0);
    }
}
