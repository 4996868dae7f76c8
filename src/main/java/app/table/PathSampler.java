/*
 * Flattens a GeneralPath into a polyline at start and, for each progress value in 0 to 1, writes a
 * point along it into startPoint and a direction into endPoint. start computes the vertices, the
 * normalized cumulative length at each vertex and the unit direction of each segment. setProgress
 * advances idx to the segment that holds the progress value and interpolates linearly within it.
 * idx only moves forward, so a lower progress value than before clamps to the start of the current
 * segment. stop clears nodes, and setProgress does nothing while nodes is null.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import app.core.Coord;
import app.core.Coords;
import app.core.MutablePoint;
import app.core.Vec;

/**
 * Base class for animations that should use a path.
 */
class PathSampler extends Animation
{
    final MutablePoint startPoint;
    final MutablePoint endPoint;

    GeneralPath path;
    /**
     * Shared buffer of six doubles that PathIterator.currentSegment fills.
     */
    final double[] crds;
    
    /**
     * When true, each vertex is inserted at the front, so nodes run in reverse path order.
     */
    final boolean closed;
    
    /**
     * The normalized cumulative distance at which each node occurs.<br>
     * It holds one entry per node; the first entry is {@code 0d} and the last one is {@code 1d}.
     */
    double[] length;
    
    /**
     * Normalized direction vectors of the segments between consecutive nodes.<br>
     * For a path of a single node it holds one zero vector.
     */
    Coord[] tangent;
    
    /**
     * The vertices of the flattened path.<br>
     * A closed subpath lists its start point again at its end.
     */
    Coord[] nodes;
    
    // index of the segment that the current progress lies in
    int idx;
    
    PathSampler(GeneralPath path, boolean closed,
            MutablePoint startPoint, MutablePoint endPoint, Restorable saver, long duration)
    {
        super(saver, duration);
        this.path = path;
        this.closed = closed;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.crds = new double[6];
    }
    
    @Override
    public void start()
    {
        // A null or empty path leaves nodes null and does not call super.start.
        GeneralPath p = getPath();
        if(p == null || p.getCurrentPoint() == null) {
            nodes = null;
            return;
        }

        idx = 0;
        double t = 0d;
        double t0 = 0d;
        Coord curr = null;
        Coord c0 = null;
        List<Coord> points = new ArrayList<>();
        // With flatness 0.5 the iterator yields only move, line and close segments, so crds[0] and
        // crds[1] hold the vertex.
        for(PathIterator it = p.getPathIterator(null, 0.5d); !it.isDone(); ) {
            int type = it.currentSegment(crds);
            boolean empty = points.isEmpty();
            // The total length t adds the distance from the previous vertex, including the jump to
            // a later MOVETO. The loop below counts that jump too, so the ratios stay consistent.
            if(!empty) {
                t += pointLength(crds[0] - curr.getX(), crds[1] - curr.getY());
            }
            if(!closed) {
                points.add(curr = Coords.of(crds));
            } else {
                points.add(0, curr = Coords.of(crds));
            }
            if(PathIterator.SEG_MOVETO == type) {
                c0 = curr;
            }
            // A close adds the distance back to the subpath's start, lists that start again and
            // continues from it.
            if(PathIterator.SEG_CLOSE == type) {
                t += pointDistance(c0, curr);
                if(!closed) {
                    points.add(c0);
                } else {
                    points.add(0, c0);
                }
                curr = c0;
            }
            it.next();
        }
        this.length = new double[points.size()];
        length[0] = 0d;
        this.nodes = points.toArray(new Coord[points.size()]);
        
        // A single node gets one zero tangent, so tangent[0] and the last tangent are always
        // valid.
        if(nodes.length > 1) {
            this.tangent = new Coord[nodes.length - 1];
        } else {
            tangent = new Coord[1];
            tangent[0] = Coords.of(0d, 0d);
        }
        
        // For example, nodes (0,0), (3,0), (3,4) give segments of 3 and 4, so t is 7, length is
        // [0, 3/7, 1] and the tangents are (1,0) and (0,1).
        for(int i = 1; i < nodes.length; ++i) {
            Vec v = difference(nodes[i], nodes[i - 1]);
            double l = pointLength(v);
            t0 += l;
            // Nodes that all lie at one point have no total length; their lengths stay 0.
            length[i] = 0d < t ? t0 / t : 0d;
            // Clamping keeps rounding from pushing a ratio out of 0 to 1.
            if(0d > length[i])
                 length[i] = 0d;
            else if(1d < length[i])
                 length[i] = 1d;
            // A zero-length segment keeps a zero tangent instead of being divided by zero.
            if(0d < l) {
                v.setX(v.getX() / l);
                v.setY(v.getY() / l);
            }
            tangent[i - 1] = v;
        }
        // The last entry is exactly 1, so for any progress below 1 the search loop in setProgress
        // stops at the last segment.
        length[length.length - 1] = 1d;
        
        // Before any progress, the point is the first node, and the direction is the raw,
        // unnormalized first segment.
        if(nodes.length > 0) {
            startPoint.setX(nodes[0].getX());
            startPoint.setY(nodes[0].getY());
            
            if(nodes.length == 1) {
                endPoint.setX(0d);
                endPoint.setY(0d);
            } else {
                endPoint.setX(nodes[1].getX() - nodes[0].getX());
                endPoint.setY(nodes[1].getY() - nodes[0].getY());
            }
        }
        
        super.start();
    }
    
    protected GeneralPath getPath() {
        return this.path;
    }

    @Override
    public void stop()
    {
        // Clearing nodes makes later setProgress calls return at once.
        nodes = null;
        super.stop();
    }

    @Override
    public void setProgress(double progress)
    {
        if(nodes == null) {
            return;
        }

        // A single node always gives that node and a zero direction.
        if(nodes.length == 1) {
            startPoint.setX(nodes[0].getX());
            startPoint.setY(nodes[0].getY());
            endPoint.setX(0d);
            endPoint.setY(0d);
            return;
        }

        if(0d < progress && 1d > progress) {
            // With the example lengths [0, 3/7, 1] and progress 0.6, idx moves from 0 to 1. Then t
            // is (0.6 - 3/7) / (4/7) = 0.3, and the point is 0.7 * (3,0) + 0.3 * (3,4) = (3, 1.2).
            while(progress > length[idx + 1]) {
                idx += 1;
            }

            double t;
            double r;
            t = (progress - length[idx]) / (length[idx + 1] - length[idx]);
            // t falls below 0 when progress is lower than the current segment's start length, and
            // clamping then holds the point at that vertex.
            if(0d > t) {
                t = 0d;
            } else if(t > 1d) {
                t = 1d;
            }
            
            r = 1d - t;
            startPoint.setX(r * nodes[idx].getX() + t * nodes[idx + 1].getX());
            startPoint.setY(r * nodes[idx].getY() + t * nodes[idx + 1].getY());

            // Strictly inside a segment, the direction is that segment's unit tangent.
            if(0d < t && 1d > t) {
                endPoint.setX(tangent[idx].getX());
                endPoint.setY(tangent[idx].getY());
                return;
            }
            // On an inner vertex, the direction is the average of the two adjacent tangents; the
            // first vertex uses the first tangent.
            if(0d == t) {
                if(0 < idx) {
                    Coord c0 = pointMidpoint(tangent[idx], tangent[idx - 1]);
                    endPoint.setX(c0.getX());
                    endPoint.setY(c0.getY());
                    return;
                }
                endPoint.setX(tangent[0].getX());
                endPoint.setY(tangent[0].getY());
                return;
            }
            if(1d == t) {
                // At a segment's end, the direction is averaged with the next tangent when there
                // is one, and otherwise the last tangent is used.
                if(tangent.length > idx + 1) {
                    Coord c0 = pointMidpoint(tangent[idx + 1], tangent[idx]);
                    endPoint.setX(c0.getX());
                    endPoint.setY(c0.getY());
                    return;
                }
                endPoint.setX(tangent[tangent.length - 1].getX());
                endPoint.setY(tangent[tangent.length - 1].getY());
            }
            return;
        }

        // Progress of 0 or less pins the point to the first node, and 1 or more pins it to the
        // last; idx is left unchanged.
        if(0d >= progress) {
            startPoint.setX(nodes[0].getX());
            startPoint.setY(nodes[0].getY());
            endPoint.setX(tangent[0].getX());
            endPoint.setY(tangent[0].getY());
            return;
        }
        if(1d <= progress) {
            startPoint.setX(nodes[nodes.length - 1].getX());
            startPoint.setY(nodes[nodes.length - 1].getY());
            endPoint.setX(tangent[tangent.length - 1].getX());
            endPoint.setY(tangent[tangent.length - 1].getY());
        }
    }

    /**
     * Averages the components without renormalizing, so two non-parallel unit vectors give a
     * vector shorter than 1.
     */
    private static Vec pointMidpoint(Coord a, Coord b)
    {
        double a0 = a.getX();
        double a1 = a.getY();
        double b0 = b.getX();
        double b1 = b.getY();
        return Coords.of((a0 + b0) * 0.5d, (a1 + b1) * 0.5d);
    }
    
    /**
     * Returns a minus b.
     */
    private static Vec difference(Coord a, Coord b)
    {
        double a0 = a.getX();
        double a1 = a.getY();
        double b0 = b.getX();
        double b1 = b.getY();
        return Coords.of(a0 - b0, a1 - b1);
    }
    
    private static double pointLength(Coord a) {
        return pointLength(a.getX(), a.getY());
    }
    
    private static double pointLength(double a0, double a1) {
        return Math.sqrt((a0 * a0) + (a1 * a1));
    }
    
    private static double pointDistance(Coord a, Coord b) {
        return pointLength(a.getX() - b.getX(), a.getY() - b.getY());
    }
    
}
