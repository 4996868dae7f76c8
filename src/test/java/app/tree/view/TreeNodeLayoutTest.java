/*
 * Tests TreeNodeLayout sizing for nodes of a tree view. It covers fitting a text node's frame to
 * its label boxes, preferred, minimum and maximum sizes with and without auto size, and node
 * bounds taken from a group's children or from the frame. It also covers padding and margin that
 * make room for a label style, and clearing label bounds. The constructor builds a group with two
 * children and registers a label model "styled" whose component answers labelStyle (30 by 25).
 * After each test the model is removed, because the registry is shared.
 */
package app.tree.view;

import static org.junit.Assert.*;

import java.awt.geom.Rectangle2D;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import a.geom.Insets;
import a.geom.Size;
import a.graph.TreeItemList;
import app.graph.Node;
import app.table.NodeRealizer;
import app.table.NodeStyle;
import app.table.TreeModelView;
import app.table.he;

public class TreeNodeLayoutTest {
    private final TreeModelView view = new TreeModelView();
    private final TreeHelper helper = new TreeHelper(view);
    private final Node group = view.createNode();
    private final NodeStyle labelStyle = new NodeStyle(30, 25);
    private final TreeNodeLayout layout = new TreeNodeLayout();

    public TreeNodeLayoutTest() {
        helper.addGroup(group);
        TreeItemList children = new TreeItemList();
        // The two children span (0, 0) to (30, 15), which getNodeBounds later reports for the
        // group.
        double[][] frames = { { 0, 0, 10, 10 }, { 20, 5, 10, 10 } };
        for (double[] frame : frames) {
            Node child = view.createNode();
            app.table.Node visual = new app.table.Node();
            visual.setFrame(frame[0], frame[1], frame[2], frame[3]);
            view.setRealizer(child, new NodeRealizer(visual));
            children.add(child);
        }
        helper.moveNodes(children, group);
        Map model = NodeRealizer.getRegistry().createMap();
        // The styler ignores its node and always returns labelStyle.
        model.put(he.class, (TreeNodeStyler) node -> labelStyle);
        NodeRealizer.getRegistry().register("styled", model);
    }

    @After
    public void forgetLabelModel() {
        NodeRealizer.getRegistry().remove("styled");
    }

    /** A text node shown for the graph node, with label boxes (10, 20, 30, 15) inside insets of 5. */
    private TextNode textNode(Node owner, String labelModel) {
        TextNode node = new TextNode(labelModel);
        node.setLabelBoxes(new LabelBoxes(new Rectangle2D.Double(10, 20, 30, 15), new Insets(5, 5, 5, 5)));
        // With a null owner, the text node is left without a graph node.
        if (owner != null)
            view.setRealizer(owner, new NodeRealizer(node));
        return node;
    }

    private static void assertFrame(double x, double y, double w, double h, Rectangle2D r) {
        assertEquals(new Rectangle2D.Double(x, y, w, h), r);
    }

    private static Rectangle2D frame(app.table.Node n) {
        return new Rectangle2D.Double(n.getX(), n.getY(), n.getWidth(), n.getHeight());
    }

    @Test
    public void fitBoundsFitsLabelBoxOnceAndOnlyGrowsCollapsedOrHiddenNodes() {
        TextNode node = textNode(group, null);
        node.setBorderInsets(new Insets(4, 2, 5, 3));
        // Frame = label box (10, 20, 30, 15) grown by the border insets: x 10 − 2 = 8, y 20 − 4 =
        // 16, width 30 + 2 + 3 = 35, height 15 + 4 + 5 = 24.
        layout.fitBounds(node);
        assertFrame(8, 16, 35, 24, frame(node));
        // A second fit without marking the node dirty leaves the frame unchanged, even with the
        // label boxes gone.
        node.setLabelBoxes(null);
        layout.fitBounds(node);
        assertFrame(8, 16, 35, 24, frame(node));
        // without label boxes the empty (0, 0, -1, -1) is stored on the node and grown by the insets
        node.setDirty(true);
        layout.fitBounds(node);
        // Trace: x 0 − 2 = −2, y 0 − 4 = −4, width −1 + 5 = 4, height −1 + 9 = 8.
        assertFrame(-2, -4, 4, 8, frame(node));
        assertFrame(0, 0, -1, -1, node.getLabelBounds());

        TextNode hidden = textNode(null, null);
        // A node with no owner has its zero width raised to 1 and keeps its height of 3.
        hidden.setFrame(5, 5, 0, 3);
        layout.fitBounds(hidden);
        assertFrame(5, 5, 1, 3, frame(hidden));
        TextNode collapsed = textNode(group, null);
        collapsed.setCollapsed(true);
        collapsed.setFrame(5, 5, 50, 3);
        // The collapsed node's sizing asks for 20 by 10: height 3 grows to 10, but width 50 is
        // kept because fitting only grows.
        collapsed.setSizing(() -> new Size(20, 10));
        layout.fitBounds(collapsed);
        assertFrame(5, 5, 50, 10, frame(collapsed));
    }

    @Test
    public void autoSizeKeepsPreferredSizeAsFloor() {
        layout.setAutoSize(true);
        TextNode node = textNode(group, "styled");
        node.addStyle(new NodeStyle(40.3, 12));
        // With auto size on, the preferred size 71 by 25 is the floor. The inset bounds take it at
        // the label box origin (10, 20), the minimum width equals it, and the maximum height is
        // Integer.MAX_VALUE.
        assertEquals(new java.awt.Dimension(71, 25), layout.getPreferredSize(node));
        assertFrame(10, 20, 71, 25, layout.getInsetBounds(node));
        assertEquals(71, layout.getMinimumSize(node).getWidth(), 0);
        assertEquals(Integer.MAX_VALUE, layout.getMaximumSize(node).getHeight(), 0);
        // With auto size off, the minimum width falls back to 10, and a collapsed node's to 1.
        layout.setAutoSize(false);
        assertEquals(10, layout.getMinimumSize(node).getWidth(), 0);
        node.setCollapsed(true);
        assertEquals(1, layout.getMinimumSize(node).getWidth(), 0);
    }

    @Test
    public void preferredSizeMeasuresOtherPoliciesUnderPolicyZeroAndRestores() {
        TextNode node = textNode(group, "unknown");
        NodeStyle style = new NodeStyle(50, 20);
        node.addStyle(style);
        // The style's own size (50, 20) and content size (8, 9) differ, so each policy's result
        // shows which one was measured.
        style.setContentSize(8, 9);
        style.setAutoSizePolicy((byte) 2);
        style.setSizeDirty(false);
        style.setPositionDirty(false);
        // Measuring under policy 2 gives the style size, and afterwards the content width, the
        // policy and both dirty flags are as they were before.
        assertEquals(new java.awt.Dimension(50, 20), layout.getPreferredSize(node));
        assertEquals(8, style.getContentWidth(), 0);
        assertEquals(2, style.getAutoSizePolicy());
        assertFalse(style.isSizeDirty() || style.isPositionDirty());
        style.setAutoSizePolicy((byte) 4);
        // Under policy 4 the content size is measured; a node with no style gives an empty
        // Dimension.
        assertEquals(new java.awt.Dimension(8, 9), layout.getPreferredSize(node));
        assertEquals(new java.awt.Dimension(), layout.getPreferredSize(textNode(group, null)));
    }

    @Test
    public void nodeBoundsAreTheChildrenOfAGroupElseTheFrameLessInsets() {
        // A group's node bounds are its children's union (0, 0, 30, 15); expanded bounds add the 5
        // insets on each side: (−5, −5, 40, 25).
        assertFrame(0, 0, 30, 15, layout.getNodeBounds(textNode(group, null)));
        assertFrame(-5, -5, 40, 25, layout.getExpandedBounds(textNode(group, null)));
        Node normal = view.createNode();
        TextNode node = textNode(normal, null);
        node.setFrame(0, 0, 100, 50);
        // a normal node has no children, so it counts as hidden
        assertFrame(0, 0, 10, 10, layout.getNodeBounds(node));
        helper.add(normal);
        helper.getInnerGraph(normal).createNode();
        // Once normal is a folder with a child, its bounds are the frame (0, 0, 100, 50) less
        // insets of 5: (5, 5, 90, 40).
        assertFrame(5, 5, 90, 40, layout.getNodeBounds(node));
        app.table.Node plain = new app.table.Node();
        plain.setFrame(1, 2, 3, 4);
        // A plain node that is not a TextNode simply reports its frame.
        assertFrame(1, 2, 3, 4, layout.getNodeBounds(plain));
    }

    @Test
    public void paddingAndMarginMakeRoomForTheLabelByPositionAndPolicy() {
        TextNode node = textNode(group, null);
        node.setPaddingInsets(new Insets(1, 2, 3, 4));
        NodeStyle style = new NodeStyle(30, 7);
        node.addStyle(style);
        // position, policy, then the expected top, left, bottom and right
        byte[][] cases = { { 115, 0, 1, 32, 3, 4 }, { 115, 1, 1, 2, 3, 4 }, { 116, 2, 1, 2, 3, 34 }, { 118, 2, 1, 2, 3, 4 },
                { 102, 1, 8, 2, 3, 4 }, { 119, 0, 1, 2, 10, 4 }, { 120, 3, 1, 2, 3, 4 } };
        // With padding (1, 2, 3, 4) and a 30 by 7 style: 115/0 puts 2 + 30 = 32 on the left, 116/2
        // puts 4 + 30 = 34 on the right, 102/1 puts 1 + 7 = 8 on top, and 119/0 puts 3 + 7 = 10 at
        // the bottom. The other cases leave the padding as set, and margin always equals padding.
        for (byte[] c : cases) {
            style.setPosition(c[0]);
            style.setAutoSizePolicy(c[1]);
            for (Insets insets : new Insets[] { layout.getPadding(node), layout.getMargin(node) }) {
                assertArrayEquals(new double[] { c[2], c[3], c[4], c[5] },
                        new double[] { insets.top, insets.left, insets.bottom, insets.right }, 0);
            }
        }
        style.setPosition((byte) 116);
        style.setAutoSizePolicy((byte) 0);
        // A hidden style adds nothing, so the right side stays at the padding's 4.
        style.setVisible(false);
        assertEquals(4, layout.getMargin(node).right, 0);
    }

    @Test
    public void resetBoundsClearsLabelBoundsOnlyForTheNodeOrLabelStyleUnderAutoSize() {
        TextNode node = textNode(group, "styled");
        NodeStyle own = new NodeStyle(1, 1);
        node.addStyle(own);
        node.setLabelBounds(new Rectangle2D.Double(1, 2, 3, 4));
        // Without auto size, resetting for any style keeps the label bounds.
        layout.resetBounds(node, own);
        assertFrame(1, 2, 3, 4, node.getLabelBounds());
        layout.setAutoSize(true);
        layout.resetBounds(node, new NodeStyle(1, 1));
        assertFrame(1, 2, 3, 4, node.getLabelBounds());
        // Under auto size, only the label style from the "styled" model or the node's own style
        // clears the bounds to (0, 0, 0, 0); the unrelated style above did not.
        layout.resetBounds(node, labelStyle);
        assertFrame(0, 0, 0, 0, node.getLabelBounds());
        node.setLabelBounds(new Rectangle2D.Double(1, 2, 3, 4));
        layout.resetBounds(node, own);
        assertFrame(0, 0, 0, 0, node.getLabelBounds());
    }
}
