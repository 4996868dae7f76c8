/*
 * Tests timed animations on a TreeModelView: a color fade, path samplers that move a point and a
 * direction along a GeneralPath by arc length, and a two-part sampler that splits a path into
 * travelled and remaining pieces. It also covers a state saver, painters that move a surface along
 * a route, a raster snapshot step and an action synced to a node. Most follow the sequence start,
 * setProgress, stop, and the shared listener logs attach and detach around each run so their order
 * can be asserted. Calling apply afterwards puts back the state from before start.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import app.core.Coord;
import app.core.Coords;
import app.core.Handle;
import app.core.Vec;

public class AnimationsTest {
    private final List<Object> calls = new ArrayList<>();
    private final TreeModelView view = new TreeModelView();
    /**
     * Logs each callback together with its item, so tests can compare the exact sequence.
     */
    private final AnimationListener listener = new AnimationListener() {
        public void attach(Object item) {
            calls.add("attach");
            calls.add(item);
        }

        public void detach(Object item) {
            calls.add("detach");
            calls.add(item);
        }

        public void stateChanged(Object source) {
            calls.add("changed");
        }
    };

    /**
     * Compares both coordinates within 1e-9 to absorb rounding in sampled positions.
     */
    private static void assertAt(double x, double y, Coord c) {
        assertEquals(x, c.getX(), 1e-9);
        assertEquals(y, c.getY(), 1e-9);
    }

    /**
     * Fills its bounds in solid red so painted pixels can be checked, and getBounds hands out a
     * copy.
     */
    private static Surface box(Rectangle bounds) {
        return new Surface() {
            public void paint(Graphics2D g) {
                g.setColor(Color.RED);
                g.fill(bounds);
            }

            public Rectangle getBounds() {
                return new Rectangle(bounds);
            }
        };
    }

    @Test
    public void colorFadeFadesToTheTargetWithoutTheListener() {
        PathItem item = new PathItem(view, Coords.of(0, 0), Coords.of(1, 0));
        item.setColor(Color.RED);
        // Fades from red to blue over 1000 ms. start detaches the item from the listener and stop
        // attaches it again.
        ColorFade fade = new ColorFade(item, Color.BLUE, null, 1000, listener);
        long before = System.currentTimeMillis();
        fade.start();
        long after = System.currentTimeMillis();
        assertEquals(List.of("detach", item), calls);
        // Progress comes from wall-clock time since start: it is 0 before start and 1 once the
        // duration has passed.
        assertEquals(0.0, fade.progressAt(before - 1), 0);
        assertEquals(1.0, fade.progressAt(after + 1000), 0);
        fade.setProgress(0.3);
        // At 0.3 each channel has moved 30 percent of the way. Red 255·0.7 = 178.5 rounds to 179,
        // and blue 255·0.3 = 76.5 rounds to 77.
        assertEquals(new Color(179, 0, 77), item.getColor());
        fade.setProgress(0.5);
        // Stopping at 0.5 still leaves the target blue, and apply then returns the item to red.
        fade.stop();
        assertEquals(List.of("detach", item, "attach", item), calls);
        assertEquals(Color.BLUE, item.getColor());
        fade.apply();
        assertEquals(Color.RED, item.getColor());
    }

    /**
     * Starts at the first pair and draws straight lines through the rest.
     */
    private static GeneralPath path(double... xy) {
        GeneralPath path = new GeneralPath();
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        return path;
    }

    @Test
    public void samplerFollowsThePathByArcLength() {
        Vec position = Coords.of(-1, -1);
        Vec direction = Coords.of(-1, -1);
        // The segments have lengths 5 and 6, 11 in total, so progress 5/11 lands exactly on the
        // bend (3,4).
        PathSampler sampler = new PathSampler(path(0, 0, 3, 4, 3, 10), false, position, direction, null, 100);
        sampler.start();
        assertAt(0, 0, position);
        sampler.setProgress(5.0 / 11);
        assertAt(3, 4, position);
        // At the bend the direction is the mean of the unit directions (0.6,0.8) and (0,1).
        assertAt(0.3, 0.9, direction);
        sampler.setProgress(0.7);
        // 0.7 · 11 = 7.7 is 2.7 past the bend, which gives (3,6.7) on the vertical segment.
        assertAt(3, 6.7, position);
        assertAt(0, 1, direction);
        sampler.stop();
        // After stop, further progress no longer moves the position.
        sampler.setProgress(1);
        assertAt(3, 6.7, position);

        // On a path of zero length the position stays at its only point, (2,2).
        PathSampler still = new PathSampler(path(2, 2, 2, 2, 2, 2), false, position, direction, null, 100);
        still.start();
        still.setProgress(0.5);
        assertAt(2, 2, position);
    }

    @Test
    public void samplerListsAClosedStartAgainAndIgnoresAnEmptyPath() {
        Vec position = Coords.of(-1, -1);
        GeneralPath square = path(0, 0, 4, 0, 4, 3);
        square.closePath();
        PathSampler sampler = new PathSampler(square, false, position, Coords.of(0, 0), null, 100);
        sampler.start();
        // Closing the path repeats the start as a fifth node, so progress 1 ends back at (0,0).
        assertEquals(5, sampler.nodes.length);
        assertAt(0, 0, sampler.nodes[4]);
        sampler.setProgress(1);
        assertAt(0, 0, position);

        // An empty path runs without moving the position, which keeps the (0,0) left by the
        // previous sampler.
        PathSampler empty = new PathSampler(new GeneralPath(), false, position, Coords.of(0, 0), null, 100);
        empty.start();
        empty.setProgress(0.5);
        empty.stop();
        assertAt(0, 0, position);
    }

    @Test
    public void dualSamplerMovesAHandleAndPassedBends() {
        Node left = new Node();
        Node right = new Node();
        right.setPosition(3, 10);
        // The edge runs from (0,0) through the bends (3,4) and (3,6) to (3,10), a length of 5 + 2
        // + 4 = 11.
        PathItem source = new PathItem(view, left.getPosition(), right.getPosition());
        source.lineTo(3, 4);
        source.lineTo(3, 6);
        source.setPaused(true);
        source.getSelection().add(left);
        PathItem startCurve = new PathItem(view, null, null);
        startCurve.setColor(Color.GREEN);
        // The loop runs the same sampler twice to show that it can start again after stop with the
        // same results.
        DualPathSampler sampler = new DualPathSampler(source, startCurve, new PathItem(view, null, null), true,
                new StateSaver(source), 100, listener);
        for (int run = 0; run < 2; run++) {
            sampler.start();
            // start shows a scene with three nodes. The travelled edge takes the start curve's
            // green and begins empty, while the remaining edge is black and holds both bends.
            SceneGraph scene = (SceneGraph) view.shown.get(0);
            assertEquals(List.of("attach", scene), calls);
            PathItem travelled = scene.edges.get(0);
            PathItem remaining = scene.edges.get(1);
            assertEquals(3, scene.nodes.size());
            assertEquals(Color.GREEN, travelled.getColor());
            assertEquals(Color.BLACK, remaining.getColor());
            assertEquals(0, travelled.size());
            assertAt(3, 4, remaining.element(0));

            // 0.7 · 11 = 7.7 puts the moving node at (3,6.7), past both bends, which have now
            // moved to the travelled edge.
            sampler.setProgress(0.7);
            assertAt(3, 6.7, scene.nodes.get(2).getPosition());
            assertEquals(0, remaining.size());
            assertAt(3, 4, travelled.element(0));
            assertAt(3, 6, travelled.element(1));
            assertEquals(new GeneralPath(path(0, 0, 3, 4, 3, 6.7)).getBounds2D(), travelled.toPath().getBounds2D());

            sampler.setProgress(1);
            sampler.stop();
            // stop hides the scene and empties the travelled edge. It leaves the source paused,
            // with left selected again.
            assertEquals(List.of("attach", scene, "detach", scene), calls);
            assertTrue(view.shown.isEmpty());
            assertEquals(0, travelled.size());
            assertTrue(source.isPaused());
            assertEquals(Set.of(left), view.selection);
            calls.clear();
        }
    }

    @Test
    public void stateSaverUnpausesAndPutsBack() {
        PathItem item = new PathItem(view, null, null);
        item.setPaused(true);
        item.getSelection().add(item);
        StateSaver saver = new StateSaver(item);
        // save unpauses the item, and restore pauses it again and brings back its selection.
        saver.save();
        assertFalse(item.isPaused());
        saver.restore();
        assertTrue(item.isPaused());
        assertEquals(Set.of(item), view.selection);
    }

    @Test
    public void pathPainterMovesTheSurfaceThroughAFreshCache() {
        // Both handles are (5,5) and the route runs from (0,0) to (100,0), so the 10-square
        // surface sits with its handle on the route point. Its corner is at (-5,-5) at start and
        // at (45,-5) halfway.
        PathSource route = new PathSource(new Handle(5, 5), new Handle(5, 5), Coords.of(0, 0), Coords.of(100, 0));
        PathPainter painter = new PathPainter(box(new Rectangle(0, 0, 10, 10)), view, route, null, 100, listener, null);
        painter.start();
        PathCache first = painter.cache;
        assertEquals(List.of(first), view.shown);
        assertEquals(List.of("attach", first), calls);
        assertEquals(new Rectangle(-5, -5, 10, 10), first.getBounds());
        painter.setProgress(0.5);
        assertEquals(new Rectangle(45, -5, 10, 10), first.getBounds());
        painter.stop();
        assertTrue(view.shown.isEmpty());
        assertEquals(List.of("attach", first, "detach", first), calls);
        // Each start builds a new cache rather than reusing the one shown before.
        painter.start();
        assertNotSame(first, view.shown.get(0));
    }

    @Test
    public void pathAnimationBlendsOntoTheGivenPointsAndHandles() {
        PathSource route = new PathSource(null, null, Coords.of(0, 0), Coords.of(100, 0));
        // Halfway, the expected corner (45,5) equals the midpoint (50,10) of the two given points
        // less the midpoint (5,5) of the handles. At start it is (0,20) less (0,0).
        PathPainter painter = new PathPainter(box(new Rectangle(0, 0, 10, 10)), view, new Handle(0, 0),
                new Handle(10, 10), Coords.of(0, 20), Coords.of(100, 0), route, null, 100, null, null);
        painter.start();
        assertEquals(new Rectangle(0, 20, 10, 10), painter.cache.getBounds());
        painter.setProgress(0.5);
        assertEquals(new Rectangle(45, 5, 10, 10), painter.cache.getBounds());
        BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_ARGB);
        view.paint(image.createGraphics());
        // The view's painting shows the moved surface from its corner at (45,5), with nothing at
        // (44,5).
        assertEquals(Color.RED.getRGB(), image.getRGB(45, 5));
        assertEquals(0, image.getRGB(44, 5));
    }

    @Test
    public void rasterStepShowsASnapshotWhileRunning() {
        RasterStep step = new RasterStep(box(new Rectangle(0, 0, 100, 40)), view, false, null, 100, listener, null);
        step.start();
        Raster raster = (Raster) view.shown.get(0);
        // The snapshot covers the 100 by 40 surface plus a margin of 10 on each side.
        assertEquals(new Rectangle(-10, -10, 120, 60), raster.getBounds());
        assertEquals(16, raster.step);
        assertEquals(List.of("attach", raster), calls);
        step.setProgress(1);
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Translating by the margin lines pixel (10,10) up with the surface corner, which is red,
        // while (9,9) in the margin stays transparent.
        g.translate(10, 10);
        view.paint(g);
        assertEquals(Color.RED.getRGB(), image.getRGB(10, 10));
        assertEquals(0, image.getRGB(9, 9));
        step.stop();
        assertTrue(view.shown.isEmpty());
        assertEquals(List.of("attach", raster, "detach", raster), calls);

        // A 20 by 8 surface with the flag set gets step 10 instead of 16.
        new RasterStep(box(new Rectangle(0, 0, 20, 8)), view, true, null, 100, null, null).start();
        assertEquals(10, ((Raster) view.shown.get(0)).step);
    }

    @Test
    public void syncedActionFollowsTheNodeBetweenStartAndStop() {
        Node node = new Node();
        // The subclass grows the node from 30 by 20 to 60 by 40 as progress goes from 0 to 1.
        SyncedAction action = new SyncedAction(node, null, null, 100, listener) {
            public void setProgress(double progress) {
                target.setSize(30 + 30 * progress, 20 + 20 * progress);
            }
        };
        node.setSize(30, 20);
        action.start();
        action.setProgress(1);
        // The node's change during the run reaches the listener as a single stateChanged.
        assertEquals(List.of("attach", node, "changed"), calls);
        action.stop();
        // apply after stop puts the node back to the size it had at start.
        action.apply();
        assertEquals(List.of("attach", node, "changed", "detach", node), calls);
        assertEquals(30, node.getWidth(), 0);
        assertEquals(20, node.getHeight(), 0);
    }
}
