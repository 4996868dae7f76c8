/*
 * Stores a fixed double key and value with left and right child links that may change; every
 * access goes through static methods that take the node, so tree code can relink children while
 * key and value stay constant.
 */
package app.layout.routing;

/**
 * A node of a {@link SplayTree}.
 */
class SplayNode {
  private final double key;
  private final Object value;
  /**
   * Both child links start null and change only through setLeft and setRight.
   */
  private SplayNode left;
  private SplayNode right;

  SplayNode(OverlapFinder finder, double key, Object value) {
    this.key = key;
    this.value = value;
  }

  static double keyOf(SplayNode node) {
    return node.key;
  }

  static Object valueOf(SplayNode node) {
    return node.value;
  }

  static SplayNode left(SplayNode node) {
    return node.left;
  }

  static SplayNode right(SplayNode node) {
    return node.right;
  }

  static void setLeft(SplayNode node, SplayNode child) {
    node.left = child;
  }

  static void setRight(SplayNode node, SplayNode child) {
    node.right = child;
  }
}
