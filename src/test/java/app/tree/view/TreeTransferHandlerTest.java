/*
 * Tests TreeTransferHandler drag and drop on a JTree whose selection carries the nodes. A drop
 * moves the dragged node into a folder or group, to the parent of a nested target, or to the top
 * level, and refreshes both the root and inner views. A moved group takes its children and the
 * edges left within one graph, and other data flavors are refused. refreshed counts listener calls
 * on root (index 0) and inner (index 1). drop selects the dragged node, creates the transferable,
 * then selects the target and imports.
 */
package app.tree.view;

import static org.junit.Assert.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

import app.graph.Edge;
import app.graph.Node;
import app.table.TreeModelView;

public class TreeTransferHandlerTest {
    // root: folder f holding y, group g, normal n and the dragged node a
    private final TreeModelView root = new TreeModelView();
    private final TreeHelper helper = new TreeHelper(root);
    private final Node f = root.createNode();
    private final Node g = root.createNode();
    private final Node n = root.createNode();
    private final Node a = root.createNode();
    private final TreeModelView inner;
    private final Node y;
    private final int[] refreshed = new int[2];
    // the tree only carries the selection; its model is never walked
    private final JTree tree = new JTree(new DefaultTreeModel(null) {
        public boolean isLeaf(Object node) {
            return false;
        }
    });
    private final TreeTransferHandler handler = new TreeTransferHandler(helper);

    public TreeTransferHandlerTest() {
        helper.add(f);
        helper.addGroup(g);
        inner = helper.getInnerGraph(f);
        y = inner.createNode();
        root.addListener(source -> refreshed[0]++);
        inner.addListener(source -> refreshed[1]++);
    }

    private boolean drop(Object target) {
        return drop(a, target);
    }

    /** Drags the node onto the target and tells whether the import answered true. */
    private boolean drop(Node dragged, Object target) {
        tree.setSelectionPath(new TreePath(new Object[] { root, dragged }));
        Transferable transfer = handler.createTransferable(tree);
        // The root as target yields a one-element path; any other target is the last component
        // below the root.
        tree.setSelectionPath(new TreePath(target == root ? new Object[] { root } : new Object[] { root, target }));
        return handler.importData(tree, transfer);
    }

    @Test
    public void dropMovesIntoFolderAndRefreshesEveryView() {
        assertTrue(drop(f));
        assertSame(inner, a.getGraph());
        assertSame(f, helper.getParentNode(a));
        // One drop refreshes each view exactly once.
        assertArrayEquals(new int[] { 1, 1 }, refreshed);
        assertEquals(TransferHandler.MOVE, handler.getSourceActions(tree));
    }

    @Test
    public void dropTargetsResolveToGroupParentOrTopLevel() {
        drop(g);
        assertSame(g, helper.getParentNode(a));
        // y sits inside f, so a drop on y lands in f; a drop on normal n lands at the top level.
        drop(y);
        assertSame(f, helper.getParentNode(a));
        drop(n);
        assertSame(root, a.getGraph());
        assertNull(helper.getParentNode(a));
        drop(f);
        drop(root);
        assertSame(root, a.getGraph());
        // Dragging f onto y, which lies inside f itself, leaves f at the top level.
        drop(f, y);
        assertSame(root, f.getGraph());
        // a drop onto anything but a graph node or a graph moves nothing, yet refreshes
        drop(f);
        assertTrue(drop("label"));
        assertSame(inner, a.getGraph());
        // Eight drops were made, each refreshing both views once.
        assertArrayEquals(new int[] { 8, 8 }, refreshed);
    }

    @Test
    public void aMovedGroupTakesItsChildrenAndTheEdgesLeftWithinOneGraph() {
        drop(g);
        // a -> g ends inside the moved group, so it moves with it into inner; a -> n spans two
        // graphs afterwards and is removed, leaving n and root with no edges.
        Edge inside = root.createEdge(a, g);
        root.createEdge(a, n);
        drop(g, f);
        assertSame(inner, a.getGraph());
        assertSame(g, helper.getParentNode(a));
        assertTrue(inner.contains(inside) && inside.getGraph() == inner);
        assertFalse(root.edges().hasNext() || n.edges().hasNext());
    }

    @Test
    public void answersOnlyForItsOwnFlavour() {
        // Neither the flavor check nor an import of a plain string touches any view.
        assertFalse(handler.canImport(tree, new DataFlavor[] { DataFlavor.stringFlavor }));
        assertFalse(handler.importData(tree, new StringSelection("a")));
        assertArrayEquals(new int[] { 0, 0 }, refreshed);
    }
}
