package app.layout.partition;

import app.graph.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Aligns the paths of a bundle node by node. The paths agree up to the level: their nodes at the
 * level get the border piece they share, snapped to the grid, and the paths whose next nodes enter
 * the same cell in the same direction go on to the next level together.
 */
class AlignmentTask {
    private final List shapes;
    private final int level;
    private final RoutingGrid grid;

    /**
     * @param shapes the route shapes; null ones and those without a path are left out
     * @param grid the grid, or null
     */
    AlignmentTask(List shapes, int level, RoutingGrid grid) {
        this.shapes = shapes;
        this.level = level;
        this.grid = grid;
    }

    /**
     * Aligns this level and returns the tasks of the next one.
     */
    ObjectList expand() {
        ObjectList tasks = new ObjectList();
        List nodes = new ArrayList();
        List rest = new ArrayList();
        for (int i = 0; i < shapes.size(); i++) {
            RouteShape shape = (RouteShape) shapes.get(i);
            if (shape != null && shape.path != null && level < shape.path.size()) {
                nodes.add(shape.path.get(level));
                if (level + 1 < shape.path.size()) {
                    rest.add(shape);
                }
            }
        }
        if (nodes.size() < 2) {
            return tasks;
        }
        share(nodes);
        while (!rest.isEmpty()) {
            RouteShape first = (RouteShape) rest.remove(0);
            PathNode next = first.path.get(level + 1);
            List together = new ArrayList();
            together.add(first);
            for (int i = rest.size() - 1; i >= 0; i--) {
                PathNode other = ((RouteShape) rest.get(i)).path.get(level + 1);
                if (other.getCell() == next.getCell() && other.getDirection() == next.getDirection()) {
                    together.add(1, rest.remove(i));
                }
            }
            if (together.size() > 1) {
                tasks.add(new AlignmentTask(together, level + 1, grid));
            }
        }
        return tasks;
    }

    /**
     * Gives the nodes the part of the border piece they all enter through, when they enter through
     * the same border.
     */
    private void share(List nodes) {
        EndpointSpec spec = ((PathNode) nodes.get(0)).getSpec();
        if (spec == null) {
            return;
        }
        double min = spec.getMin();
        double max = spec.getMax();
        for (int i = 1; i < nodes.size(); i++) {
            EndpointSpec other = ((PathNode) nodes.get(i)).getSpec();
            if (other == null || other.isVertical() != spec.isVertical() || other.getCoordinate() != spec.getCoordinate()) {
                return;
            }
            min = Math.max(min, other.getMin());
            max = Math.min(max, other.getMax());
        }
        if (min > max) {
            return;
        }
        Interval anchor = new RouteAnchor(new EndpointSpec(min, max, spec.getCoordinate(), spec.isVertical()), grid).anchor;
        EndpointSpec shared = new EndpointSpec(anchor.getMin(), anchor.getMax(), spec.getCoordinate(), spec.isVertical());
        for (int i = 0; i < nodes.size(); i++) {
            ((PathNode) nodes.get(i)).setSpec(shared);
        }
    }
}
