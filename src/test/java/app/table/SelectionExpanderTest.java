/*
 * Tests that SelectionExpander, once built on a view, widens each selection applied to it along
 * the folder and group hierarchy. The view's mapper sends the result to the model view, whose
 * selection the asserts read. In the fixture, x is made inside folder f's inner graph, m is moved
 * into group g, and n stays a normal node.
 */
package app.table;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Set;

import org.junit.Test;

import app.graph.Edge;
import app.graph.Node;
import app.tree.view.TreeHelper;

public class SelectionExpanderTest {
    // view: folder f holding x, group g with child m, normal n; edges m -> g and m -> n
    private final TreeModelView view = new TreeModelView();
    private final TreeModelView model = new TreeModelView();
    private final TreeHelper helper = new TreeHelper(view);
    private final Node f = view.createNode();
    private final Node g = view.createNode();
    private final Node m = view.createNode();
    private final Node n = view.createNode();
    private final Edge mg = view.createEdge(m, g);
    private final Node x;

    public SelectionExpanderTest() {
        view.createEdge(m, n);
        helper.add(f);
        x = helper.getInnerGraph(f).createNode();
        helper.addGroup(g);
        a.graph.TreeItemList child = new a.graph.TreeItemList();
        child.add(m);
        helper.moveNodes(child, g);
        // The view's mapper targets the model, so the expanded selection shows up in
        // model.selection.
        view.setMapper(new GraphMapperTest.CopyMapper(model));
    }

    @Test
    public void selectionGrowsAlongTheHierarchyWithTheEdgesInside() {
        view.setHelper(helper);
        new SelectionExpander(view);
        view.apply(List.of(x, m));
        // x adds its folder f and m adds its group g. Only mg joins, since both its ends are
        // selected; m -> n stays out because n is not.
        assertEquals(Set.of(x, f, m, g, mg), model.selection);
        // the inner graph of f follows the same rules
        TreeModelView inner = helper.getInnerGraph(f);
        inner.setMapper(new GraphMapperTest.CopyMapper(model));
        new SelectionExpander(inner);
        inner.apply(List.of(x));
        assertEquals(Set.of(x, f), model.selection);
    }

    @Test
    public void withRecursiveOffSelectedNodesJoinOnlyWhenReached() {
        view.setHelper(helper);
        SelectionExpander expander = new SelectionExpander(view);
        // With recursion off, selecting m yields only g, and adding g to the selection still
        // yields only g.
        expander.setRecursive(false);
        view.apply(List.of(m));
        assertEquals(Set.of(g), model.selection);
        view.apply(List.of(m, g));
        assertEquals(Set.of(g), model.selection);
    }

    @Test
    public void emptySelectionOrNoHelperAppliesNothing() {
        // No helper is set yet, so nothing reaches the model; once the helper is set, an empty
        // selection applies nothing either.
        new SelectionExpander(view);
        view.apply(List.of(m));
        assertTrue(model.selection.isEmpty());
        view.setHelper(helper);
        view.apply(List.of());
        assertTrue(model.selection.isEmpty());
    }
}
