package app.layout.routing;

import app.geom.Geometry;
import app.geom.Point;
import app.graph.ChainList;
import app.graph.ChainNode;
import app.graph.ElementIterator;
import app.graph.ElementMap;
import app.graph.GraphElement;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.StageParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Layout stage that removes collinear bends before running its child stage,
 * then restores them afterwards.
 */
public class CollinearBendHider extends LayoutStage {
  /**
   * Data map key used to select edges to be processed;
   * {@link ElementMap#getBool} returns true for all selected edges.
   */
  
  public static final Object selectedEdgesKey = "CollinearBendHider#SELECTED_EDGES";


  /**
   * Creates a new instance.
   * @param child The stage to be run between bend hiding and
   * restoration.
   */
  public CollinearBendHider(StageParent child) {
    super(child);
  }

  public boolean canLayout(LayoutGraph graph) {
    // No restrictions imposed.
    return true;
  }

  /**
   * Bends are hidden before the child runs and reinserted after it, so the child only sees paths
   * without collinear bends.
   */
  public void doLayout(LayoutGraph graph) {
    // A list of bend segments; each bend segment spans a hidden bend chain 
    // of a particular edge between straight end points.
    List segments = new ArrayList();
    
    // Select the edges to be processed based on optional selected edge data 
    // map.
    ElementMap optionalSelectedEdges = graph.mapOf(selectedEdgesKey);
    
    // Remove collinear bends along all edges, tracking segments 
    // where actual bend chain gets replaced.
    for (ElementIterator eei = graph.edgeIterator(); eei.hasNext(); eei.next()) {
      GraphElement edge = eei.current();
      
      if (optionalSelectedEdges == null || 
          optionalSelectedEdges.getBool(edge)) {
        // Obtain point chain along path.
        ChainList path = graph.pathOf(edge);
        
        // Assumes every processed path has at least two points.
        ChainNode iterator = path.firstNode();
        // Start point of the current segment of the evaluated bend chain.
        Point start = (Point) iterator.value();
        iterator = iterator.next();
        // Next potential end point along the bend chain.
        Point end = (Point) iterator.value();
        // The position within all bends, tracks the position in case of a
        // non-collinearity.
        int counter = 1;
        
        int pathSize = path.size();
        
        BendSegment segment = new BendSegment(edge, counter);
        for (iterator = iterator.next(); iterator != null; iterator = iterator.next()) {
          Point next = (Point) iterator.value();
         
          // end is the middle point. It is dropped when it lies on the line from start to next.
          if (Geometry.collinear(start, next, end))
          {
            // Remove current end point to join to a long bend chain for current segment.
            segment.offsets.add(new Double(start.distance(end)));
            // iterator.prev() is the node holding end.
            path.removeNode(iterator.prev());
            end = next;
          }
          else
          {
            // A non-collinear point closes the segment. The next one starts at the current end,
            // one bend index further on.
            addSegment(start, end, segment, segments);
            segment = new BendSegment(edge, counter + 1);
            start = end;
            end = next;
          }
          // counter counts original path positions, removed ones included.
          counter++;
        }

        // Only a trailing segment that actually hid bends is recorded.
        if (!segment.offsets.isEmpty()) {
          addSegment(start, end, segment, segments);
        }
        
        // Now set processed path only if it changed.
        if (path.size() < pathSize) {
          graph.setPath(edge, path);
        }
      }
    }
    
    // Run the child stage.
    getChild().doLayout(graph);
    
    // Restore collinear bend points.
    for (Iterator it = segments.iterator(); it.hasNext(); ) {
      BendSegment segment = (BendSegment) it.next();
      
      // Get relevant path of edge.
      ChainList path = graph.pathOf(segment.edge);
     
      // Locate nodes to insert bend between.
      Point start = (Point) path.first();
      ChainNode endNode = path.firstNode();
      // Afterwards endNode is the node at zero-based index segment.count, and start is the node
      // before it. For example, a count of 2 gives start at index 1 and end at index 2.
      for (int ii = segment.count; endNode != null && ii > 0; endNode = endNode.next(), --ii) {
        
          if (ii == 1)
          {
              start = (Point) endNode.value();
          }
      }
      // In case of problems with the path used to hide collinear bends, do not add bends again
      if (endNode == null)
      {
        continue;
      }
      Point end = (Point) endNode.value();
      // Add all hidden bends to path.
      for (Iterator it2 = segment.offsets.iterator(); it2.hasNext(); ) {
        // Each offset scales the start-to-end vector. An offset of 0.5 lands on the midpoint.
        double offset = ((Double) it2.next()).doubleValue();
      
        // Insert new point before the end node.
        path.insertBefore(new Point(start.x + offset * (end.x - start.x),start.y + offset * (end.y - start.y)), endNode);
      }
      // Now set path only once.
      graph.setPath(segment.edge, path);
    }
  }
  
  //--
  // Helper methods.
  //-- 


  private void addSegment(Point start, Point end, BendSegment segment, List out) {
    // Skipped segments are dropped. Others store their end points before being queued for
    // restoration.
    if (segment.isSkipped())
      return;
      
    segment.record(start, end);
    out.add(segment);
  }

  
}
