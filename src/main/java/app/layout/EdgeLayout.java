package app.layout;

import app.geom.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The geometry of an edge: its end points relative to the centres of its end nodes, and its bends.
 */
public class EdgeLayout {
  Point sourceOffset = new Point(0, 0);
  Point targetOffset = new Point(0, 0);
  final List bends = new ArrayList();
}
