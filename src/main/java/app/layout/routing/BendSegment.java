package app.layout.routing;

import app.geom.Point;
import app.graph.GraphElement;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * The collinear bends hidden between two kept points of an edge's path.
 */
class BendSegment {
  final GraphElement edge;
  /** Position of the segment's end point in the path, counted from the source end point as 0. */
  final int count;
  /** Distances of the hidden bends from the start point; fractions of the segment once recorded. */
  final List offsets = new ArrayList();

  BendSegment(GraphElement edge, int count) {
    this.edge = edge;
    this.count = count;
  }

  boolean isSkipped() {
    return offsets.isEmpty();
  }

  /**
   * Turns the collected distances into fractions of the segment from start to end.
   */
  void record(Point start, Point end) {
    double length = start.distance(end);
    for (ListIterator it = offsets.listIterator(); it.hasNext(); ) {
      double distance = ((Double) it.next()).doubleValue();
      it.set(Double.valueOf(length == 0 ? 0 : distance / length));
    }
  }
}
