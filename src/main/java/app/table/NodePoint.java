package app.table;

import app.core.MutablePoint;

/**
 * Moves a node: each coordinate written becomes the node's position on that axis.
 */
class NodePoint implements MutablePoint {
    private Node node;

    NodePoint(Node node) {
        this.node = node;
    }

    void setNode(Node node) {
        this.node = node;
    }

    public void setX(double x) {
        node.setPosition(x, node.getY());
    }

    public void setY(double y) {
        node.setPosition(node.getX(), y);
    }
}
