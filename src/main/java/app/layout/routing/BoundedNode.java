/*
 * Holds one node and four numbers for a rectangular region; all five fields are final and set
 * once.
 */
package app.layout.routing;

import app.graph.Node;

/**
 * One rectangular region of an element.
 */
class BoundedNode {
  final Node element;
  final double x;
  final double y;
  final double width;
  final double height;

  BoundedNode(Node element, double x, double y, double width, double height) {
    this.element = element;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
