/*
 * Bundles edges that share a source or target group value at a common node so that they follow
 * shared path segments. At attachment, installPortRouting gives each such edge a RouteGroup,
 * reverses target-grouped edges, and swaps the port, candidate, group and edge-descriptor
 * providers for wrappers that reach the saved originals through the static accessors. onReset puts
 * the providers back and reverses the edges again. During routing, prepareRouting seeds each group
 * with its edges' path nodes, beforeRouting tracks the current group, and onRouteStart substitutes
 * copied nodes so that later edges reuse earlier segments. routeEdges undoes the copies and aligns
 * the grouped paths.
 */
package app.layout.partition;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.ElementMap;
import app.graph.MutableElementMap;
import app.graph.Node;
import app.graph.ObjectList;
import app.layout.CandidateKeys;
import app.layout.LayoutGraph;
import app.layout.PathUtil;
import app.layout.PortKeys;
import app.table.HashChain;
import app.util.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Routes edges that share a source or target group id as bundles.
 *
 * <p>While active, edges grouped at their target are reversed, the group id and
 * port data providers of the graph are replaced by wrappers, and a wrapping
 * edge layout descriptor map is installed under
 * {@code EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY}. {@link #onReset} restores the
 * original providers.</p>
 */
class PolylinePortRouter extends CostPenalty {
    private static final long KEY = HashChain.combine(7124382428414325201L, -1907907935213868965L, null).mix(125571031799626L);
    /**
     * True only when a source or target group provider existed at attachment; most hooks do
     * nothing when it is false.
     */
    private boolean active;
    /**
     * These fields hold providers found before installation, which restoreDescriptors puts back; a
     * null field means the key is removed on reset instead.
     */
    private ElementMap savedSourceGroups;
    private ElementMap savedTargetGroups;
    private ElementMap savedSourcePorts;
    private ElementMap savedTargetPorts;
    private ElementMap savedSourceCandidates;
    private ElementMap savedTargetCandidates;
    private ElementMap savedLayoutDescriptors;
    /**
     * Marks the edges that installPortRouting reversed, so that restoreDescriptors reverses
     * exactly those back; each edge's flag is also passed to its GroupedEdgeDescriptor.
     */
    private MutableElementMap flagMap;
    /** Copied path nodes mapped to the path nodes they stand in for. */
    private final HashMap pendingSegments = new HashMap();
    /** Paths mapped to the copied path nodes they currently contain. */
    private final HashMap segmentGroups = new HashMap();
    /**
     * Group of the previously routed edge; a switch to a different group, or to no group, clears
     * both segment caches.
     */
    private RouteGroup previousGroup;
    private RouteGroup currentGroup;

    protected void onLayoutAttached(LabelSettingsHolder settings) {
        super.onLayoutAttached(settings);

        LayoutGraph g = settings.getGraph();
        // Activation depends only on whether either group provider exists, not on whether any edge
        // actually shares a value.
        this.active = g.getDataProvider(PortKeys.SOURCE_GROUP_KEY) != null || g.getDataProvider(PortKeys.TARGET_GROUP_KEY) != null;

        if (this.active) {
            this.installPortRouting();
        }
    }

    /**
     * Providers and edge directions are restored before super.onReset, and the per-group routing
     * state is dropped.
     */
    protected void onReset() {
        if (this.active) {
            this.restoreDescriptors();
            this.clearCaches();
            this.previousGroup = null;
            this.currentGroup = null;
        }
        super.onReset();
    }

    private void installPortRouting() {
        LayoutGraph graph = this.getSettings().getGraph();
        ElementMap sourceMap = graph.getDataProvider(PortKeys.SOURCE_GROUP_KEY);
        ElementMap targetMap = graph.getDataProvider(PortKeys.TARGET_GROUP_KEY);
        MutableElementMap groupMap = Maps.createMap();
        HashMap allGroups = new HashMap();
        // The group map is registered before the scan and filled as groups are found.
        graph.addDataProvider(RoutingConfig.GROUP_KEY, groupMap);
        EdgeList groupedEdges = new EdgeList();
        EdgeCursor edgeIt = graph.edges();

        while(edgeIt.ok()) {
            Edge edge = edgeIt.edge();
            RouteGroup group = null;

            // Source grouping wins: an edge that shares values at both ends is grouped at its
            // source only and is never reversed.
            if (sourceMap != null && sourceMap.get(edge) != null) {
                Object value = sourceMap.get(edge);
                // A value counts only if another out-edge of the same source carries the identical
                // object; with out-edges a, b and c valued X, X and Y, a and b are grouped and c
                // is not.
                if (isValueShared(edge, value, sourceMap, true)) {
                    group = new RouteGroup(edge.source(), value, false);
                }
            }

            if (group == null && targetMap != null && targetMap.get(edge) != null) {
                Object value = targetMap.get(edge);
                if (isValueShared(edge, value, targetMap, false)) {
                    // Target groups are created with a true flag and their edges are queued for
                    // reversal below.
                    group = new RouteGroup(edge.target(), value, true);
                }

                if (group != null) {
                    groupedEdges.add(edge);
                }
            }

            if (group != null) {
                // An equal group found earlier is reused, so all edges sharing a node and a value
                // collect in one RouteGroup instance.
                if (allGroups.containsKey(group)) {
                    group = (RouteGroup)allGroups.get(group);
                } else {
                    allGroups.put(group, group);
                }

                RouteGroup.getEdges(group).add(edge);
                groupMap.set(edge, group);
            }

            edgeIt.next();
        }

        this.flagMap = Maps.createMap();
        EdgeCursor groupedIt = groupedEdges.edges();

        while(groupedIt.ok()) {
            Edge e = groupedIt.edge();
            // Reversal waits until the scan is finished so that isValueShared still sees the
            // original directions; the stored path is reversed too so its points follow the new
            // direction.
            graph.reverseEdge(e);
            PathUtil.reverse(graph.getEdgeLayout(e));
            this.flagMap.setBool(e, true);
            groupedIt.next();
        }

        // The current providers are saved before being overwritten, because the wrappers and
        // restoreDescriptors both rely on these saved values.
        this.savedSourcePorts = graph.getDataProvider(PortKeys.SOURCE_PORT_KEY);
        this.savedTargetPorts = graph.getDataProvider(PortKeys.TARGET_PORT_KEY);
        this.savedSourceCandidates = graph.getDataProvider(CandidateKeys.SOURCE_CANDIDATES_KEY);
        this.savedTargetCandidates = graph.getDataProvider(CandidateKeys.TARGET_CANDIDATES_KEY);
        this.savedSourceGroups = sourceMap;
        this.savedTargetGroups = targetMap;
        this.savedLayoutDescriptors = graph.getDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
        // Each wrapper receives this router and reads the saved providers and the flag map through
        // the static accessors at the end of the class.
        graph.addDataProvider(PortKeys.SOURCE_PORT_KEY, new SourcePortProvider(this));
        graph.addDataProvider(PortKeys.TARGET_PORT_KEY, new TargetPortProvider(this));
        graph.addDataProvider(CandidateKeys.SOURCE_CANDIDATES_KEY, new SourceCandidatesProvider(this));
        graph.addDataProvider(CandidateKeys.TARGET_CANDIDATES_KEY, new TargetCandidatesProvider(this));
        graph.addDataProvider(PortKeys.SOURCE_GROUP_KEY, new SourceGroupProvider(this));
        graph.addDataProvider(PortKeys.TARGET_GROUP_KEY, new TargetGroupProvider(this));
        MutableElementMap layoutDescriptors = Maps.createMap();
        EdgeCursor ei = graph.edges();

        while(ei.ok()) {
            Edge edge = ei.edge();
            // The descriptor is taken from the router before the descriptor map is replaced below.
            EdgeDescriptor descriptor = this.getSettings().getRouter().getEdgeDescriptor(edge);

            if (groupMap.get(edge) != null) {
                // Only grouped edges get a wrapping descriptor, which is told whether the edge was
                // reversed.
                layoutDescriptors.set(edge, new GroupedEdgeDescriptor(this, descriptor, edge, this.flagMap.getBool(edge)));
            } else {
                layoutDescriptors.set(edge, descriptor);
            }

            ei.next();
        }

        graph.addDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", layoutDescriptors);
    }

    /**
     * Values are compared by identity, so equal but distinct objects do not share a group. Source
     * groups scan the source's out-edges and target groups scan the target's in-edges.
     */
    private static boolean isValueShared(Edge edge, Object value, ElementMap statusMap, boolean isSource) {
        EdgeCursor neighborIt = isSource ? edge.source().outEdges() : edge.target().inEdges();

        while(neighborIt.ok()) {
            Edge other = neighborIt.edge();
            if (other != edge && statusMap.get(other) == value) {
                return true;
            }

            neighborIt.next();
        }

        return false;
    }

    /**
     * For each saved key the original provider is put back, or the key is removed when none
     * existed. Afterwards every flagged edge and its path are reversed back and the group map is
     * dropped; flagMap must still be set when this runs.
     */
    private void restoreDescriptors() {
        LayoutGraph graph = this.getSettings().getGraph();
        if (this.savedSourcePorts != null) {
            graph.addDataProvider(PortKeys.SOURCE_PORT_KEY, this.savedSourcePorts);
            this.savedSourcePorts = null;
        } else {
            graph.removeDataProvider(PortKeys.SOURCE_PORT_KEY);
        }

        if (this.savedTargetPorts != null) {
            graph.addDataProvider(PortKeys.TARGET_PORT_KEY, this.savedTargetPorts);
            this.savedTargetPorts = null;
        } else {
            graph.removeDataProvider(PortKeys.TARGET_PORT_KEY);
        }

        if (this.savedSourceCandidates != null) {
            graph.addDataProvider(CandidateKeys.SOURCE_CANDIDATES_KEY, this.savedSourceCandidates);
            this.savedSourceCandidates = null;
        } else {
            graph.removeDataProvider(CandidateKeys.SOURCE_CANDIDATES_KEY);
        }

        if (this.savedTargetCandidates != null) {
            graph.addDataProvider(CandidateKeys.TARGET_CANDIDATES_KEY, this.savedTargetCandidates);
            this.savedTargetCandidates = null;
        } else {
            graph.removeDataProvider(CandidateKeys.TARGET_CANDIDATES_KEY);
        }

        if (this.savedSourceGroups != null) {
            graph.addDataProvider(PortKeys.SOURCE_GROUP_KEY, this.savedSourceGroups);
            this.savedSourceGroups = null;
        } else {
            graph.removeDataProvider(PortKeys.SOURCE_GROUP_KEY);
        }

        if (this.savedTargetGroups != null) {
            graph.addDataProvider(PortKeys.TARGET_GROUP_KEY, this.savedTargetGroups);
            this.savedTargetGroups = null;
        } else {
            graph.removeDataProvider(PortKeys.TARGET_GROUP_KEY);
        }

        if (this.savedLayoutDescriptors != null) {
            graph.addDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", this.savedLayoutDescriptors);
            this.savedLayoutDescriptors = null;
        } else {
            graph.removeDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
        }

        EdgeCursor ei = graph.edges();

        while(ei.ok()) {
            Edge edge = ei.edge();
            // Only edges flagged during installation are reversed, so edges that were never
            // grouped keep their direction.
            if (this.flagMap.getBool(edge)) {
                graph.reverseEdge(edge);
                PathUtil.reverse(graph.getEdgeLayout(edge));
            }

            ei.next();
        }

        graph.removeDataProvider(RoutingConfig.GROUP_KEY);
        this.flagMap = null;
    }

    /**
     * Each group is prepared once across calls, guarded by its prepared flag. Its weight becomes
     * the largest end weight of its edges. Its node list gains the path nodes of every non-fixed
     * edge, except nodes whose cell lists that edge's target as a port.
     */
    protected void prepareRouting(GroupContext groupContext) {
        super.prepareRouting(groupContext);
        if (this.active) {
            LabelSettingsHolder settings = this.getSettings();
            LayoutGraph graph = settings.getGraph();
            ElementMap groupMap = graph.getDataProvider(RoutingConfig.GROUP_KEY);
            if (groupMap != null) {
                HashSet seen = new HashSet();
                ArrayList groups = new ArrayList(2);
                EdgeCursor edgeIt = groupContext.getEdges();

                while(edgeIt.ok()) {
                    RouteGroup gr = (RouteGroup)groupMap.get(edgeIt.edge());

                    if (gr != null && seen.add(gr)) {
                        groups.add(gr);
                    }

                    edgeIt.next();
                }

                EdgeDescriptor baseDesc = settings.getRouter().getDefaultEdgeDescriptor();
                Iterator groupIt = groups.iterator();

                while(groupIt.hasNext()) {
                    RouteGroup group = (RouteGroup)groupIt.next();
                    if (RouteGroup.isPrepared(group)) {
                        continue;
                    }

                    // Starts at zero, so descriptor weights of 2 and 5 give a group weight of 5.
                    double maxWeight = 0.0;

                    for(int i = 0; i < RouteGroup.getEdges(group).size(); ++i) {
                        Edge edge = (Edge)RouteGroup.getEdges(group).get(i);
                        boolean reversed = this.flagMap.getBool(edge);
                        EdgeDescriptor desc;
                        // The saved, pre-wrapping descriptors are used, falling back to the
                        // router's default descriptor when none is stored for the edge.
                        if (this.savedLayoutDescriptors != null) {
                            desc = (EdgeDescriptor)this.savedLayoutDescriptors.get(edge);
                            if (desc == null) {
                                desc = baseDesc;
                            }
                        } else {
                            desc = baseDesc;
                        }

                        // For reversed edges the grouped end is now the start, so the start weight
                        // is used instead of the end weight.
                        double weight = reversed ? desc.getStartWeight() : desc.getEndWeight();
                        maxWeight = Math.max(maxWeight, weight);
                    }

                    RouteGroup.setWeight(group, maxWeight);

                    for(int i = 0; i < RouteGroup.getEdges(group).size(); ++i) {
                        Edge edge = (Edge)RouteGroup.getEdges(group).get(i);
                        if (!settings.getRouter().isFixed(edge, graph)) {
                            RouteShape spec = groupContext.getResult().getShapeForEdge(edge);
                            if (spec != null && spec.path != null) {
                                ArrayList pathNodes = spec.path.getNodes();

                                for(int j = 0; j < pathNodes.size(); ++j) {
                                    PathNode node = (PathNode)pathNodes.get(j);

                                    // Nodes on cells that list the edge's current target as a port
                                    // are left out.
                                    if (!this.isGroupEdge(node.getCell(), edge.target())) {
                                        group.addNode(node);
                                    }
                                }
                            }
                        }
                    }

                    RouteGroup.setPrepared(group, true);
                }

            }
        }
    }

    /**
     * When consecutive edges belong to the same group the caches are kept, so copies made for
     * earlier edges stay visible. This assumes the group provider is present whenever the router
     * is active.
     */
    protected void beforeRouting(GroupContext context) {
        super.beforeRouting(context);
        if (this.active) {
            this.currentGroup = (RouteGroup)this.getSettings().getGraph().getDataProvider(RoutingConfig.GROUP_KEY).get(context.getEdge());
            if (this.currentGroup == null || this.previousGroup == null || !this.previousGroup.equals(this.currentGroup)) {
                this.clearCaches();
            }

            this.previousGroup = this.currentGroup;
        }
    }

    private void clearCaches() {
        this.pendingSegments.clear();
        this.segmentGroups.clear();
    }

    /**
     * Runs only for edges that belong to a group; ungrouped edges skip the rerouting.
     */
    protected void onRouteStart(GroupContext groupContext) {
        if (this.active) {
            if (this.currentGroup != null) {
                this.rerouteGroup(groupContext);
            }
        }
    }

    /**
     * The order matters: copies are first swapped back for their originals in each path, then
     * their specs are copied onto the originals, and only then are paths with matching starts
     * aligned.
     */
    protected void routeEdges(GroupContext groupContext) {
        if (this.active) {
            List groups = this.collectGroups(groupContext);
            this.mergeGroupRoutes(groups);
            this.propagateLengths(groups);
            this.assignPorts(groupContext, groups);
        }
    }

    /**
     * Returns the distinct groups of the context's edges in first-seen order; ungrouped edges are
     * skipped.
     */
    private List collectGroups(GroupContext groupContext) {
        HashSet seenGroups = new HashSet();
        ArrayList groups = new ArrayList(2);
        ElementMap groupMap = this.getSettings().getGraph().getDataProvider(RoutingConfig.GROUP_KEY);
        EdgeCursor edgeIt = groupContext.getEdges();

        while(edgeIt.ok()) {
            Edge edge = edgeIt.edge();
            if (groupMap != null && groupMap.get(edge) != null && seenGroups.add(groupMap.get(edge))) {
                groups.add(groupMap.get(edge));
            }

            edgeIt.next();
        }

        return groups;
    }

    /**
     * For every path holding copies, each copy is replaced in place by its original, and the
     * following node's predecessor is relinked to it; a copy in last position has no successor to
     * relink.
     */
    private void mergeGroupRoutes(List groups) {
        Iterator groupIt = groups.iterator();

        while(groupIt.hasNext()) {
            RouteGroup gr = (RouteGroup)groupIt.next();
            int i = 0;

            while(i < RouteGroup.getEdges(gr).size()) {
                Edge edge = (Edge)RouteGroup.getEdges(gr).get(i);
                RoutePath spec = this.getContext().getPaths().getPath(edge);
                if (spec != null && this.segmentGroups.containsKey(spec)) {
                    Iterator entryIt = ((List)this.segmentGroups.get(spec)).iterator();

                    while(entryIt.hasNext()) {
                        PathNode pointer = (PathNode)entryIt.next();
                        PathNode original = (PathNode)this.pendingSegments.get(pointer);
                        int idx = spec.indexOf(pointer);
                        spec.set(idx, original);
                        if (spec.size() > idx + 1) {
                            spec.get(idx + 1).setPrevious(original);
                        }
                    }
                }

                ++i;
            }
        }

    }

    /**
     * Each group node that is a copy hands its spec to the original it stands in for, so the
     * restored original carries the shared segment's spec.
     */
    private void propagateLengths(List groups) {
        Iterator groupIt = groups.iterator();

        while(groupIt.hasNext()) {
            RouteGroup group = (RouteGroup)groupIt.next();
            List routeNodes = RouteGroup.getNodes(group);
            if (routeNodes.isEmpty()) {
                continue;
            }

            Iterator nodeIt = routeNodes.iterator();

            while(nodeIt.hasNext()) {
                PathNode node = (PathNode)nodeIt.next();
                boolean replaced = this.pendingSegments.containsKey(node);
                if (replaced) {
                    PathNode original = (PathNode)this.pendingSegments.get(node);
                    original.setSpec(node.getSpec());
                }
            }
        }

    }

    /**
     * Path lookup falls back to the context result when the context holds no path for an edge.
     * Paths are then partitioned round by round by their first node, and each partition of two or
     * more is aligned with AlignmentTask.
     */
    private void assignPorts(GroupContext groupContext, List groups) {
        RoutingGrid grid = this.getSettings().getRouter().getGrid();
        Iterator groupIt = groups.iterator();

        while(groupIt.hasNext()) {
            RouteGroup group = (RouteGroup)groupIt.next();
            ArrayList specs = new ArrayList(RouteGroup.getEdges(group).size());

            for(int i = 0; i < RouteGroup.getEdges(group).size(); ++i) {
                Edge edge = (Edge)RouteGroup.getEdges(group).get(i);
                RoutePath spec = groupContext.getPaths().getPath(edge);
                if (spec == null) {
                    spec = groupContext.getResult().getPathForEdge(edge);
                }

                if (spec != null) {
                    specs.add(spec);
                }
            }

            // Paths whose first nodes match are aligned together, the rest in later rounds.
            while(!specs.isEmpty()) {
                PathNode firstNode = null;
                ArrayList stateGroup = new ArrayList(specs.size());
                ArrayList specGroup = new ArrayList(specs.size());

                for(int j = 0; j < specs.size(); ++j) {
                    RoutePath spec = (RoutePath)specs.get(j);
                    PathNode anchor = spec.get(0);
                    if (firstNode == null) {
                        firstNode = anchor;
                        specGroup.add(spec);
                        stateGroup.add(groupContext.getResult().getShapeForPath(spec));
                    } else if (firstNode.equals(anchor) || firstNode.getCell().equals(anchor.getCell()) && firstNode.getDirection() == anchor.getDirection() && (firstNode.getDirection() == null || firstNode.getSpec().matches(anchor.getSpec()))) {
                        stateGroup.add(groupContext.getResult().getShapeForPath(spec));
                        specGroup.add(spec);
                    }
                }

                // A lone path is not aligned. Alignment works breadth-first: each task may return
                // further tasks, which are queued until none remain.
                if (stateGroup.size() > 1) {
                    ObjectList extensionQueue = new ObjectList();
                    extensionQueue.add(new AlignmentTask(stateGroup, 0, grid));

                    while(!extensionQueue.isEmpty()) {
                        ObjectList extensions = ((AlignmentTask)extensionQueue.remove(0)).expand();
                        if (extensions.size() > 0) {
                            extensionQueue.appendAll(extensions);
                        }
                    }
                }

                // The first path in the list always joins the current partition, so every round
                // shrinks the list and the loop ends.
                if (specs.size() == specGroup.size()) {
                    specs.clear();
                    continue;
                }

                specs.removeAll(specGroup);
            }
        }

    }

    /**
     * While the current group has nodes, any node outside it costs the first-pass penalty,
     * steering the search onto the group's shared segments.
     */
    protected double getCost(PathNode node) {
        if (this.currentGroup != null && !RouteGroup.getNodes(this.currentGroup).isEmpty() && !RouteGroup.getNodeSet(this.currentGroup).contains(node)) {
            return this.getContext().getConfiguration().getPenalties().getFirstPassPenalty();
        } else {
            return 0.0;
        }
    }

    /**
     * Group nodes are unmarked before being offered as candidate edges, so that earlier marks do
     * not exclude them.
     */
    protected void addGroupEdges(List edges) {
        if (this.active && this.currentGroup != null) {
            Iterator visibilityIt = RouteGroup.getNodes(this.currentGroup).iterator();

            while(visibilityIt.hasNext()) {
                PathNode edge = (PathNode)visibilityIt.next();
                edge.setMarked(false);
                edges.add(edge);
            }

        }
    }

    /**
     * Each inner node of the edge's path is checked against the group's existing segment for that
     * position. If the specs match, the copy joins the group. Otherwise a duplicate of the
     * original takes the existing spec, is recorded as standing in for the original, and replaces
     * the copy in the group.
     */
    private void rerouteGroup(GroupContext context) {
        RoutePath route = context.getPaths().getPath(context.getEdge());
        if (route == null) {
            return;
        }
        ArrayList originals = new ArrayList(route.size());
        HashMap originalToCopy = new HashMap();
        this.collectSegments(context, originals, originalToCopy);
        int i = 0;

        while(i < originals.size()) {
            PathNode original = (PathNode)originals.get(i);
            PathNode copy = (PathNode)originalToCopy.get(original);
            SegmentStyle existingPath = this.findEquivalentPath(route, copy);
            EndpointSpec existingNode = existingPath.getSpec();
            if (existingNode.matches(copy.getSpec())) {
                this.currentGroup.addNode(copy);
            } else {
                PathNode duplicate = new PathNode(original);
                duplicate.setSpec(existingNode);
                this.pendingSegments.put(duplicate, original);
                this.currentGroup.removeNode(copy);
                this.currentGroup.addNode(duplicate);
            }

            ++i;
        }

    }

    /**
     * The segment style is looked up for the node first. If none is found, the route's cached
     * copies are searched for one whose original equals the node, and that copy's style is
     * returned; otherwise the result is null.
     */
    private SegmentStyle findEquivalentPath(RoutePath existingRoute, PathNode node) {
        RouteShape visibility = this.getContext().getResult().getShapeForPath(existingRoute);
        SegmentStyle existingPath = visibility.getSegmentStyle(node);
        if (existingPath != null) {
            return existingPath;
        } else {
            Iterator matchingIt = ((List)this.segmentGroups.get(existingRoute)).iterator();

            while(matchingIt.hasNext()) {
                PathNode sibling = (PathNode)matchingIt.next();
                PathNode siblingCopy = (PathNode)this.pendingSegments.get(sibling);
                if (siblingCopy.equals(node)) {
                    return visibility.getSegmentStyle(sibling);
                }
            }

            return null;
        }
    }

    /**
     * Zeroes each node's cost and skips nodes on source or target cells. Each remaining node is
     * resolved to its original through pendingSegments, and nodes that are copies are recorded
     * under their route in segmentGroups.
     */
    private void collectSegments(GroupContext context, List originals, HashMap originalToCopy) {
        RoutePath route = context.getPaths().getPath(context.getEdge());
        if (route == null) {
            return;
        }
        int i = 0;

        for(int segmentCount = route.size(); i < segmentCount; ++i) {
            PathNode copy = route.get(i);
            copy.setCost(0.0);
            LayoutNode srcNode = copy.getCell();
            if (context.isSourceCell(srcNode) || context.isTargetCell(srcNode)) {
                continue;
            }

            PathNode original = this.pendingSegments.containsKey(copy) ? (PathNode)this.pendingSegments.get(copy) : copy;
            if (original != copy) {
                List groupCopies = (List)this.segmentGroups.get(route);
                if (groupCopies == null) {
                    groupCopies = new ArrayList(3);
                    this.segmentGroups.put(route, groupCopies);
                }

                groupCopies.add(copy);
            }

            originalToCopy.put(original, copy);
            originals.add(original);
        }

    }

    /**
     * A missing port list counts as empty, so a cell without either property never matches.
     */
    private boolean isGroupEdge(LayoutNode node, Node port) {
        List inputPorts = this.getInputPorts(node);
        if (inputPorts != null && inputPorts.contains(port)) {
            return true;
        } else {
            List outputPorts = this.getOutputPorts(node);
            return outputPorts != null && outputPorts.contains(port);
        }
    }

    private List getInputPorts(LayoutNode node) {
        return (List)node.getProperty(RoutingProperties.INPUT_PORTS);
    }

    private List getOutputPorts(LayoutNode node) {
        return (List)node.getProperty(RoutingProperties.OUTPUT_PORTS);
    }

    /**
     * Static accessors for the reversal flags and the saved providers, taking the router as an
     * explicit argument.
     */
    static MutableElementMap getFlagMap(PolylinePortRouter polylinePortRouter) {
        return polylinePortRouter.flagMap;
    }

    static ElementMap getTargetPorts(PolylinePortRouter polylinePortRouter) {
        return polylinePortRouter.savedTargetPorts;
    }

    static ElementMap getSourcePorts(PolylinePortRouter polylinePortRouter) {
        return polylinePortRouter.savedSourcePorts;
    }

    static ElementMap getTargetCandidates(PolylinePortRouter polylinePortRouter) {
        return polylinePortRouter.savedTargetCandidates;
    }

    static ElementMap getSourceCandidates(PolylinePortRouter polylinePortRouter) {
        return polylinePortRouter.savedSourceCandidates;
    }

    static ElementMap getTargetGroups(PolylinePortRouter polylinePortRouter) {
        return polylinePortRouter.savedTargetGroups;
    }

    static ElementMap getSourceGroups(PolylinePortRouter polylinePortRouter) {
        return polylinePortRouter.savedSourceGroups;
    }
}
