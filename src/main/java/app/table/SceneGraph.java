package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.core.Coord;

/**
 * A small scene of nodes and the path items between them, shown in a view as one drawable.
 */
class SceneGraph implements Drawable {
    final List<Node> nodes = new ArrayList<>();
    final List<PathItem> edges = new ArrayList<>();

    Node newNode() {
        return new Node();
    }

    Node addNode(Node node) {
        nodes.add(node);
        return node;
    }

    /**
     * A path item between the two points, which it follows when they move.
     */
    PathItem connect(Coord source, Coord target) {
        return new PathItem(null, source, target);
    }

    PathItem addEdge(PathItem edge) {
        edges.add(edge);
        return edge;
    }

    public void paint(Graphics2D g) {
        for (PathItem edge : edges) {
            edge.paint(g);
        }
        for (Node node : nodes) {
            g.fill(new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight()));
        }
    }

    public Rectangle getBounds() {
        Rectangle bounds = new Rectangle(0, 0, -1, -1);
        for (PathItem edge : edges) {
            bounds.add(edge.getBounds());
        }
        for (Node node : nodes) {
            bounds.add(new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight()).getBounds());
        }
        return bounds;
    }
}
