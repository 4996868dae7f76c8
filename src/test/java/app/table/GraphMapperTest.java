/*
 * Tests that GraphMapper copies a graph through a delegate Mapper. When the source view has a
 * TreeHelper, the copy also rebuilds the folder hierarchy in the target, including the real ends
 * of edges drawn to folders. GraphBinding maps nodes and edges between an input and an output view
 * in both directions. CopyMapper is the shared delegate: it makes plain copies in the target
 * graph, remembers each original's copy, and logs every callback so tests can check the order.
 * count walks a graph's node cursor.
 */
package app.table;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.core.Copier;
import app.core.Mapper;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.GraphContext;
import app.graph.GraphEdge;
import app.graph.GraphNode;
import app.graph.Node;
import app.graph.TreeItemIterator;
import app.tree.view.TreeHelper;

public class GraphMapperTest {
    /** Copies elements one to one and records each call. */
    static class CopyMapper implements Mapper {
        final GraphContext source;
        /**
         * Keyed by the original element, so tests can find each element's counterpart in the
         * target.
         */
        final Map<Object, Object> copies = new HashMap<>();
        /**
         * One entry per callback, in call order; copyMaps also records the sizes of the node and
         * edge maps it receives.
         */
        final List<String> calls = new ArrayList<>();

        CopyMapper(GraphContext source) {
            this.source = source;
        }

        public GraphNode mapNode(GraphContext target, GraphNode original) {
            calls.add("node");
            // Assumes every target context is a Graph; any other type makes this cast throw
            // ClassCastException.
            Node copy = ((Graph) target).createNode();
            copies.put(original, copy);
            return copy;
        }

        public GraphEdge mapEdge(GraphContext target, GraphNode s, GraphNode t, GraphEdge original) {
            calls.add("edge");
            // The ends s and t must already be Node copies in the target, so nodes have to be
            // mapped before their edges.
            Edge copy = ((Graph) target).createEdge((Node) s, (Node) t);
            copies.put(original, copy);
            return copy;
        }

        public void copyGraphState(GraphContext from, GraphContext to) {
            calls.add("state");
        }

        public void copyMaps(GraphContext from, GraphContext to, Map nodes, Map edges) {
            calls.add("maps " + nodes.size() + " " + edges.size());
        }

        public GraphContext getSource() {
            return source;
        }
    }

    static int count(GraphContext graph) {
        int n = 0;
        // The cursor moves in the update clause, so the loop counts each node once until hasNext
        // is false.
        for (TreeItemIterator c = graph.nodes(); c.hasNext(); c.next()) {
            n++;
        }
        return n;
    }

    @Test
    public void copyGraphCopiesNestedGraphsAndRealEndsOfEveryLevel() {
        // The same scenario runs twice: run 0 keeps the default copier choice, and run 1 overrides
        // chooseMapper to return the foreign Copier for the nested graphs.
        for (int run = 0; run < 2; run++) {
            // G: a, folder F holding folder x (holding z) and y; h: F -> a really links z -> a,
            // k: a -> F really links a -> z
            TreeModelView g = new TreeModelView();
            TreeHelper helper = new TreeHelper(g);
            g.setHelper(helper);
            Node a = g.createNode();
            Node f = g.createNode();
            helper.add(f);
            Node x = helper.getInnerGraph(f).createNode();
            helper.getInnerGraph(f).createNode();
            helper.add(x);
            Node z = helper.getInnerGraph(x).createNode();
            Edge h = g.createEdge(f, a);
            helper.mapEdge(h, z, a);
            Edge k = g.createEdge(a, f);
            helper.mapEdge(k, a, z);
            CopyMapper delegate = new CopyMapper(g);
            // run 1 copies the nested graphs with a foreign copier, so through a MapperSwap
            Copier foreign = new Copier(delegate);
            GraphMapper mapper = run == 0 ? new GraphMapper(delegate) : new GraphMapper(delegate) {
                protected Copier chooseMapper(GraphNode g0, TreeHelper g1, GraphNode g2, TreeHelper c) {
                    return foreign;
                }
            };
            TreeModelView to = new TreeModelView();
            mapper.copyGraph(g, to);

            // The copy leaves the source's own helper in place.
            assertSame(helper, g.getHelper());
            TreeHelper copyHelper = to.getHelper();
            GraphNode f2 = (GraphNode) delegate.copies.get(f);
            GraphNode x2 = (GraphNode) delegate.copies.get(x);
            GraphEdge h2 = (GraphEdge) delegate.copies.get(h);
            assertTrue(copyHelper.contains(f2) && copyHelper.contains(x2));
            // f's copy holds x and the unnamed node, so 2; x's copy holds only z, so 1.
            assertEquals(2, count(copyHelper.childGraph(f2)));
            assertEquals(1, count(copyHelper.childGraph(x2)));
            assertTrue(copyHelper.hasEdge(h2));
            assertSame(delegate.copies.get(z), copyHelper.source(h2));
            assertSame(delegate.copies.get(a), copyHelper.target(h2));
            assertSame(delegate.copies.get(z), copyHelper.target((GraphEdge) delegate.copies.get(k)));
            // The top level comes first: state, nodes a and f, edges h and k, then maps with 2
            // nodes and 2 edges. Next is f's inner graph with 2 nodes and no edges, and last is
            // x's with 1 node.
            assertEquals(List.of("state", "node", "node", "edge", "edge", "maps 2 2", "state", "node", "node",
                    "maps 2 0", "state", "node", "maps 1 0"), delegate.calls);
            // After the copy, the foreign copier still reports the delegate as its mapper.
            assertSame(delegate, foreign.getMapper());
        }
    }

    @Test
    public void withoutSourceHelperOnlyTheDelegateCopies() {
        TreeModelView g = new TreeModelView();
        g.createEdge(g.createNode(), g.createNode());
        CopyMapper delegate = new CopyMapper(g);
        TreeModelView to = new TreeModelView();
        new GraphMapper(delegate).copyGraph(g, to);
        // With no source helper, the target gets none and the log shows a single top-level round:
        // 2 nodes, 1 edge.
        assertNull(to.getHelper());
        assertEquals(List.of("state", "node", "node", "edge", "maps 2 1"), delegate.calls);
    }

    @Test
    public void bindingMapsBothWaysAndRebuildsOnEachAttach() {
        TreeModelView in = new TreeModelView();
        TreeModelView out = new TreeModelView();
        Node a = in.createNode();
        Edge loop = in.createEdge(a, a);
        GraphBinding binding = new GraphBinding(in, new CopyMapper(in), out) {
        };
        // Attaching builds the output from the input; the mapping then works both ways, including
        // for a self loop.
        binding.attach(out);
        GraphNode a2 = binding.mapNode(a);
        assertTrue(out.contains((Node) a2));
        assertSame(a, binding.unmapNode(a2));
        assertSame(loop, binding.unmapEdge(binding.mapEdge(loop)));
        Node b = in.createNode();
        // A second attach rebuilds the output: it holds exactly a and b again, the old copy a2 is
        // gone and no longer unmaps, and b maps to a node of the output.
        binding.attach(out);
        assertEquals(2, count(out));
        assertFalse(out.contains((Node) a2));
        assertNull(binding.unmapNode(a2));
        assertTrue(out.contains((Node) binding.mapNode(b)));
    }
}
