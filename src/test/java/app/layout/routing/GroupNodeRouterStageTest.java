/*
 * Tests GroupNodeRouterStage, which runs its child stage several times. The first run gets the
 * graph without group nodes and their edges, and later runs come as groups are put back.
 * Afterwards the original nodes, edges and router settings are back in place. A Recorder between
 * the stage and an EdgeRoutingStage takes a snapshot of the nodes and edges of each run. The
 * fixture is a 100-square group at the origin that holds member through the parent map, plus an
 * outside node, an edge from member to outside and an edge from the group itself to outside.
 */
package app.layout.routing;

import static app.layout.routing.CollinearBendHiderTest.path;
import static app.layout.routing.CollinearBendHiderTest.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.Edge;
import app.graph.ElementIterator;
import app.graph.GraphMap;
import app.graph.Node;
import app.graph.TreeItemIterator;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.StageParent;
import app.layout.labels.LabelKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class GroupNodeRouterStageTest {
  LayoutGraph graph;
  Node group;
  Node member;
  Node outside;
  Edge memberEdge;
  Edge groupEdge;
  GraphMap parents;
  GraphMap groupNodes;

  /** A stage between the group stage and the router that records what each run sees. */
  static class Recorder extends LayoutStage {
    final List nodes = new ArrayList();
    final List edges = new ArrayList();

    Recorder(StageParent child) {
      super(child);
    }

    public boolean canLayout(LayoutGraph graph) {
      return getChild().canLayout(graph);
    }

    /**
     * The sets are filled before delegating, so each entry shows the graph as this run received
     * it, not as the child left it.
     */
    public void doLayout(LayoutGraph graph) {
      Set seenNodes = new HashSet();
      for (TreeItemIterator it = graph.nodeIterator(); it.hasNext(); ) {
        seenNodes.add(it.next());
      }
      Set seenEdges = new HashSet();
      for (ElementIterator it = graph.edgeIterator(); it.hasNext(); ) {
        seenEdges.add(it.next());
      }
      nodes.add(seenNodes);
      edges.add(seenEdges);
      getChild().doLayout(graph);
    }
  }

  /**
   * Location and size fix each node's centre, and the expected paths below run between centres.
   * member at (20,20) with size 20 gives (30,30), outside gives (210,50) and the group gives
   * (50,50).
   */
  Node node(double x, double y, double size) {
    Node node = graph.createNode();
    graph.setLocation(node, x, y);
    graph.setNodeSize(node, size, size);
    return node;
  }

  @Before
  public void setUp() {
    graph = new LayoutGraph();
    group = node(0, 0, 100);
    member = node(20, 20, 20);
    outside = node(200, 40, 20);
    memberEdge = graph.createEdge(member, outside);
    groupEdge = graph.createEdge(group, outside);
    groupNodes = graph.createNodeMap();
    groupNodes.put(group, Boolean.TRUE);
    graph.addDataProvider(LabelKeys.groupNodeKey, groupNodes);
    parents = graph.createNodeMap();
    parents.put(member, group);
    graph.addDataProvider(LabelKeys.parentKey, parents);
  }

  Set nodesOf(LayoutGraph graph) {
    Set nodes = new HashSet();
    for (TreeItemIterator it = graph.nodeIterator(); it.hasNext(); ) {
      nodes.add(it.next());
    }
    return nodes;
  }

  Set edgesOf(LayoutGraph graph) {
    Set edges = new HashSet();
    for (ElementIterator it = graph.edgeIterator(); it.hasNext(); ) {
      edges.add(it.next());
    }
    return edges;
  }

  @Test
  public void routesTheRestFirstThenTheGroupEdgesAndRestoresTheGraph() {
    EdgeRoutingStage router = new EdgeRoutingStage(10);
    Recorder recorder = new Recorder(router);

    new GroupNodeRouterStage(recorder).doLayout(graph);

    // There are two runs. The first sees member, outside, one further node, memberEdge and one
    // further edge, but neither the group nor groupEdge. Only the second sees groupEdge.
    assertEquals(2, recorder.nodes.size());
    Set firstNodes = (Set) recorder.nodes.get(0);
    assertEquals(3, firstNodes.size());
    assertFalse(firstNodes.contains(group));
    assertTrue(firstNodes.containsAll(Arrays.asList(member, outside)));
    Set firstEdges = (Set) recorder.edges.get(0);
    assertEquals(2, firstEdges.size());
    assertTrue(firstEdges.contains(memberEdge));
    assertFalse(firstEdges.contains(groupEdge));
    assertTrue(((Set) recorder.edges.get(1)).contains(groupEdge));

    // Whatever was added for the first run is gone again: the node and edge sets equal the
    // fixture's, groupEdge keeps its ends, and each path is the straight line between centres.
    assertEquals(new HashSet(Arrays.asList(group, member, outside)), nodesOf(graph));
    assertEquals(new HashSet(Arrays.asList(memberEdge, groupEdge)), edgesOf(graph));
    assertEquals(points(path(30, 30, 210, 50)), points(graph.pathOf(memberEdge)));
    assertSame(group, groupEdge.source());
    assertSame(outside, groupEdge.target());
    assertEquals(points(path(50, 50, 210, 50)), points(graph.pathOf(groupEdge)));
    // The router is left as it was found, with side still 0 and no map under its next key or under
    // the border-node key.
    assertEquals(0, router.side());
    assertNull(graph.mapOf(router.nextKey()));
    assertNull(graph.mapOf(GroupNodeRouterStage.groupBorderNodeKey));
  }

  @Test
  public void keepsTheRoutersSelectionAndLeavesBorderLoopsAlone() {
    EdgeRoutingStage router = new EdgeRoutingStage(10);
    // A preset side and an existing selection that holds only groupEdge must both survive the run.
    router.setSide((byte) 2);
    GraphMap selected = graph.createNodeMap();
    selected.put(groupEdge, Boolean.TRUE);
    graph.addDataProvider(router.nextKey(), selected);
    // memberEdge is not in the router's selection, so its preset bend at (30,80) must come through
    // unchanged.
    graph.setPath(memberEdge, path(30, 30, 30, 80, 210, 50));

    new GroupNodeRouterStage(router).doLayout(graph);

    assertEquals(points(path(30, 30, 30, 80, 210, 50)), points(graph.pathOf(memberEdge)));
    assertEquals(points(path(50, 50, 210, 50)), points(graph.pathOf(groupEdge)));
    assertEquals(2, router.side());
    assertSame(selected, graph.mapOf(router.nextKey()));
  }

  @Test
  public void reinsertsEdgesOfNestedGroupsInSeparateBatches() {
    // inner is a group inside group and deep is a group inside inner, while other is a group with
    // no parent. With these, the child runs four times.
    Node inner = node(50, 50, 30);
    groupNodes.put(inner, Boolean.TRUE);
    parents.put(inner, group);
    Edge innerEdge = graph.createEdge(inner, outside);
    Node other = node(300, 0, 50);
    groupNodes.put(other, Boolean.TRUE);
    Edge otherEdge = graph.createEdge(outside, other);
    // a group inside the inner one waits for a round of its own too
    Node deep = node(55, 55, 10);
    groupNodes.put(deep, Boolean.TRUE);
    parents.put(deep, inner);
    graph.createEdge(deep, outside);
    Recorder recorder = new Recorder(new EdgeRoutingStage(0));

    new GroupNodeRouterStage(recorder).doLayout(graph);

    assertEquals(4, recorder.nodes.size());
    // The second run already contains the top-level group other but neither nested group. The
    // third run lacks the outer group.
    assertFalse(((Set) recorder.nodes.get(1)).contains(inner));
    assertFalse(((Set) recorder.nodes.get(1)).contains(deep));
    assertTrue(((Set) recorder.nodes.get(1)).contains(other));
    // otherEdge ends at other's centre (300+25, 0+25) = (325,25), and innerEdge starts at inner's
    // centre (50+15, 50+15) = (65,65).
    assertEquals(points(path(210, 50, 325, 25)), points(graph.pathOf(otherEdge)));
    assertFalse(((Set) recorder.nodes.get(2)).contains(group));
    assertEquals(points(path(65, 65, 210, 50)), points(graph.pathOf(innerEdge)));
    assertEquals(points(path(50, 50, 210, 50)), points(graph.pathOf(groupEdge)));
    assertEquals(new HashSet(Arrays.asList(group, member, outside, inner, other, deep)), nodesOf(graph));
  }

  @Test
  public void justRunsTheChildWithoutGroupDataOrRouter() {
    // Without the group-node map the stage makes a single run, and the router draws groupEdge
    // straight from the group's centre.
    graph.removeDataProvider(LabelKeys.groupNodeKey);
    Recorder recorder = new Recorder(new EdgeRoutingStage(10));
    new GroupNodeRouterStage(recorder).doLayout(graph);
    assertEquals(1, recorder.nodes.size());
    assertEquals(points(path(50, 50, 210, 50)), points(graph.pathOf(groupEdge)));

    // With the group data back but a child that is not an EdgeRoutingStage, the stage again makes
    // one run. That run sees the full node set, including the group.
    graph.addDataProvider(LabelKeys.groupNodeKey, groupNodes);
    final List runs = new ArrayList();
    new GroupNodeRouterStage(new StageParent() {
      public boolean canLayout(LayoutGraph graph) {
        return true;
      }

      public void doLayout(LayoutGraph graph) {
        runs.add(nodesOf(graph));
      }
    }).doLayout(graph);
    assertEquals(Arrays.asList(new HashSet(Arrays.asList(group, member, outside))), runs);
  }

  @Test
  public void canLayoutDryRunsAndRestoresChainAndGraph() {
    // The bend on memberEdge makes any routing or rewriting during the dry run show up in the path
    // check below.
    graph.setPath(memberEdge, path(30, 30, 30, 80, 210, 50));
    final boolean[] allowed = {true};
    EdgeRoutingStage router = new EdgeRoutingStage(10) {
      public boolean canLayout(LayoutGraph graph) {
        return allowed[0];
      }
    };
    GroupNodeRouterStage stage = new GroupNodeRouterStage(router);

    // canLayout gives the router's answer and leaves the child, nodes, edges, paths and edge ends
    // as they were before the call.
    assertTrue(stage.canLayout(graph));
    assertSame(router, stage.getChild());
    assertEquals(new HashSet(Arrays.asList(group, member, outside)), nodesOf(graph));
    assertEquals(new HashSet(Arrays.asList(memberEdge, groupEdge)), edgesOf(graph));
    assertEquals(points(path(30, 30, 30, 80, 210, 50)), points(graph.pathOf(memberEdge)));
    assertSame(group, groupEdge.source());

    // Once the router answers false, canLayout must return false too, and the child must still be
    // the router.
    allowed[0] = false;
    assertFalse(stage.canLayout(graph));
    assertSame(router, stage.getChild());
  }
}
