package app.layout.partition;

import app.graph.GraphElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The path search's registry for a group of edges: the listeners told of new path nodes, the
 * providers of border pieces, and the paths found so far.
 */
class SearchGraph {
    private final List listeners = new ArrayList();
    private final List providers = new ArrayList();
    private final HashMap paths = new HashMap();

    void addPenaltyListener(PenaltyListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes the listener; removing one that is not registered does nothing.
     */
    void removePenaltyListener(PenaltyListener listener) {
        listeners.remove(listener);
    }

    void addListener(PenaltyListener listener) {
        addPenaltyListener(listener);
    }

    void removeListener(PenaltyListener listener) {
        removePenaltyListener(listener);
    }

    void addEndpointProvider(EndpointCandidateProvider provider) {
        providers.add(provider);
    }

    void removeEndpointProvider(EndpointCandidateProvider provider) {
        providers.remove(provider);
    }

    /**
     * Tells every listener of the new node.
     */
    void fireNodeAdded(PathNode node, GroupContext context, byte event) {
        for (Object listener : new ArrayList(listeners)) {
            ((PenaltyListener) listener).nodeAdded(node, context, event);
        }
    }

    /**
     * The border pieces for the step from the path node into the cell: the whole shared border,
     * then what the providers add.
     */
    List collectEndpoints(PathNode from, LayoutNode to, GroupContext context) {
        EndpointSpec natural = RoutingUtil.createEndpoint(from.getNode(), to);
        List endpoints = new ArrayList();
        endpoints.add(natural);
        for (Object provider : new ArrayList(providers)) {
            ((EndpointCandidateProvider) provider).collectEndpoints(from, to, natural, endpoints, context);
        }
        return endpoints;
    }

    /**
     * The path found for the edge, or null.
     */
    RoutePath getPath(GraphElement edge) {
        return (RoutePath) paths.get(edge);
    }

    void setPath(GraphElement edge, RoutePath path) {
        paths.put(edge, path);
    }
}
