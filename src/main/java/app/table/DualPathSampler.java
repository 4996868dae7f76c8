/*
 * Shows a path being traced as two edges that meet at a moving point: a travelled edge that grows
 * and a remaining edge that shrinks. A private scene holds three handle nodes and the two edges:
 * the handles at leftIndex and rightIndex sit at the path's ends, and handle 2 follows the sampled
 * point. start flattens the source path through PathSampler, places the handles, loads every
 * interior vertex onto the remaining edge and adds the scene to the source's graph. setProgress
 * moves bends from the remaining edge to the travelled one as the segment index advances, and stop
 * removes the scene and disposes both edges.
 */
package app.table;

import java.awt.geom.GeneralPath;

final class DualPathSampler extends PathSampler
{
    private static final int SEGMENT_COUNT = 2;
    
    private final PathItem source;
    
    /**
     * Copies of the start and end curves whose style is applied to the two animated segments.
     */
    private final PathItem leftEnd;
    private final PathItem rightEnd;
    
    private final AnimationListener listener;
    
    private final SceneGraph pathBuilder;
    
    private final boolean reversed;
    
    private final int leftIndex;
    private final int rightIndex;
    
    private final Node[] handles;
    private PathItem[] curves;
    
    private TreeModelView handleSink;
    
    private int drawn;
    private boolean wasPaused;
    
    DualPathSampler(PathItem source, PathItem startCurve, PathItem endCurve,
            boolean reversed, Restorable saver, long duration, AnimationListener listener
            )
    {
        // Passing !reversed as the closed flag makes PathSampler prepend each vertex when reversed
        // is false, so the sampled nodes then run backwards along the path. The start point is a
        // NodePoint whose node is set below, so the sampled position moves handle 2.
        super(null, !reversed, new NodePoint(null), Rendering.DEFAULT_MODE, saver, duration);
        
        this.source = source;
        this.leftEnd = startCurve.copy();
        this.rightEnd = endCurve.copy();
        this.listener = listener;
        this.pathBuilder = new SceneGraph();
        
        this.reversed = reversed;
        // leftIndex names the travelled edge and its end handle, and rightIndex the remaining one.
        // Not reversed gives left 1 and right 0; reversed gives left 0 and right 1.
        this.leftIndex = this.reversed ? 0 : 1;
        this.rightIndex = this.reversed ? 1 : 0;
        
        // One handle per segment end plus the shared middle handle at index 2, each given a size
        // of 1 by 1.
        handles = new Node[SEGMENT_COUNT + 1];
        for(int i = 0; i < handles.length; ++i) {
            handles[i] = pathBuilder.addNode(pathBuilder.newNode());
            handles[i].setSize(1d, 1d);
        }
        // the middle handle follows the sampled point
        ((NodePoint)startPoint).setNode(handles[2]);
        
        curves = new PathItem[SEGMENT_COUNT];
        // The travelled edge runs from its end handle to the middle handle, and the remaining edge
        // runs from the middle handle to the other end handle.
        curves[leftIndex] = pathBuilder.addEdge(pathBuilder.connect(handles[leftIndex].getPosition(), handles[2].getPosition()));
        curves[rightIndex] = pathBuilder.addEdge(pathBuilder.connect(handles[2].getPosition(), handles[rightIndex].getPosition()));
        
    }
    
    @Override
    protected GeneralPath getPath()
    {
        // With default cap and join the source path is used as is. Otherwise cap and join are set
        // to DEFAULT just for the toPath call and then restored, and the result is also stored in
        // path so PathSampler samples it.
        if(source.getCap() == LineMode.DEFAULT && source.getJoin() == LineMode.DEFAULT)
            return path = source.toPath();
        
        final LineMode cap = source.getCap();
        final LineMode join = source.getJoin();
        
        source.setCap(LineMode.DEFAULT);
        source.setJoin(LineMode.DEFAULT);
        GeneralPath r = source.toPath();
        
        path = r;
        
        source.setCap(cap);
        source.setJoin(join);
        return r;
    }
    
    @Override
    public void start()
    {
        GeneralPath gp = getPath();
        // An empty path returns before super.start, so nodes stays null and setProgress and stop
        // skip their scene work.
        if(gp.getCurrentPoint() == null) {
            return;
        }
        // The source is unpaused for the run, and stop restores the state saved here.
        wasPaused = source.isPaused();
        if(wasPaused)
            source.setPaused(false);
        // When not reversed, cap and join are swapped on both end copies; each such start swaps
        // them again.
        if(!reversed) {
            LineMode mode = leftEnd.getCap();
            leftEnd.setCap(leftEnd.getJoin());
            leftEnd.setJoin(mode);
            mode = rightEnd.getCap();
            rightEnd.setCap(rightEnd.getJoin());
            rightEnd.setJoin(mode);
        }
        // The end copies' style is put on the two edges before sampling begins.
        copyState(leftEnd, curves[leftIndex]);
        copyState(rightEnd, curves[rightIndex]);
        super.start();
        // super.start has filled nodes. The travelled end handle goes to the first node, the other
        // end handle to the last, and the middle handle starts on the first node.
        handles[leftIndex].setPosition(nodes[0].getX(), nodes[0].getY());
        handles[rightIndex].setPosition(nodes[nodes.length - 1].getX(), nodes[nodes.length - 1].getY());
        handles[2].setPosition(handles[leftIndex].getX(), handles[leftIndex].getY());
        // Interior nodes 1 to n-2 become bends of the remaining edge in node order, so its element
        // 0 is always the next vertex the moving point reaches.
        for(int i = 1, n = nodes.length - 1; i < n; ++i) {
            curves[rightIndex].lineTo(nodes[i].getX(), nodes[i].getY());
        }
        // drawn counts the bends already moved to the travelled edge and is compared with the
        // segment index idx.
        drawn = 0;
        // The graph is kept so that stop removes the scene from the same graph it was added to.
        handleSink = source.getGraph();
        handleSink.add(pathBuilder);
        if(listener != null)
            listener.attach(pathBuilder);
    }
    
    @Override
    public void setProgress(double progress)
    {
        if(nodes == null) {
            return;
        }
        super.setProgress(progress);
        // move the bends passed so far from the remaining segment to the travelled one
        if(progress < 1d) {
            // At segment idx the point has passed nodes 1 to idx, which are the first idx bends.
            // For example, if idx jumps from 0 to 3 in one step, three bends move and drawn
            // becomes 3.
            while(drawn < idx) {
                Bend n = curves[rightIndex].remove(curves[rightIndex].element(0));
                curves[leftIndex].insert(n, curves[leftIndex].end(), PathItem.AFTER);
                drawn += 1;
            }
            return;
        }
        // At progress 1 or more, every remaining bend moves, so the travelled edge holds the whole
        // path.
        while(curves[rightIndex].size() > 0) {
            Bend n = curves[rightIndex].remove(curves[rightIndex].element(0));
            curves[leftIndex].insert(n, curves[leftIndex].end(), PathItem.AFTER);
        }
    }
    
    @Override
    public void stop()
    {
        // When start returned early, only the base stop is needed because no scene was added.
        if(nodes == null) {
            super.stop();
            return;
        }
        source.setPaused(wasPaused);
        if(listener != null)
            listener.detach(pathBuilder);
        handleSink.remove(pathBuilder);
        handleSink = null;
        for(int i = 0; i < curves.length; ++i) {
            curves[i].dispose();
        }
        super.stop();
    }
    
    /**
     * Copies color, stroke, cap, join, paused state and transform from a onto b.
     */
    private static void copyState(PathItem a, PathItem b)
    {
        b.setColor(a.getColor());
        b.setStroke(a.getStroke());
        b.setCap(a.getCap());
        b.setJoin(a.getJoin());
        b.setPaused(a.isPaused());
        b.setTransform(a.getTransform());
    }
    
}
