package app.layout.routing;

import app.geom.Point;
import app.graph.ChainList;
import app.graph.ChainNode;
import app.graph.ElementIterator;
import app.graph.ElementList;
import app.graph.ElementMap;
import app.graph.FlagMap;
import app.graph.GraphElement;
import app.graph.GraphMap;
import app.graph.Node;
import app.graph.TreeItemIterator;
import app.graph.TreeItemList;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.NodeSize;
import app.layout.StageOwner;
import app.layout.StageParent;
import app.layout.labels.LabelKeys;
import app.layout.labels.LabelSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * Hides the group nodes, routes the remaining graph, then reinserts their edges
 * in batches and restores the original edge ends.
 */
public class GroupNodeRouterStage extends LayoutStage {
  
  boolean enabled = false;

  boolean groupBorders = true;
  
  static final Object groupBorderNodeKey = "GroupNodeRouterStage#GROUP_BORDER_NODE_DBKEY";
  
    public GroupNodeRouterStage() {
      super();
    }
    
    public GroupNodeRouterStage(StageParent child) {
        super(child);
    }

    
    /**
     * For the dry run, a DeferredLayoutStage replaces the child, so doLayout reaches the child's
     * canLayout. dls.canLayout must run afterwards to put the original child back.
     */
    public boolean canLayout(LayoutGraph graph) {
        DeferredLayoutStage dls;
        if (getChild() == null) {
            return true;
        }
        dls = new DeferredLayoutStage(this);
        doLayout(graph);
        return dls.canLayout(graph);
    }

    
  public void doLayout(LayoutGraph graph) 
  {
    EdgeRoutingStage routerStage = findRoutingStage();

    ElementMap groupNodes = graph.mapOf(LabelKeys.groupNodeKey);
    // The hiding path runs only when the graph has group nodes and a routing stage is found.
    // Otherwise the child runs unchanged.
    if (LabelSettings.hasGroupNodes(graph) && routerStage != null)
    {
      boolean addGroupBorders = groupBorders;
      // check if the minimal node distance for insertion of group borders is given
      if (routerStage.spacing() <= 0) 
      {
        addGroupBorders = false;
      }  
      // remember for each collapsed edge which endpoints did exist before
      GraphMap collapsedSources = graph.createNodeMap();
      GraphMap collapsedTargets = graph.createNodeMap();
      ElementList group_edges = new ElementList();
      TreeItemList group_nodes = new TreeItemList();
      FlagMap bordernodes = graph.createFlagMap();
      if (addGroupBorders)
      {
        graph.addDataProvider(groupBorderNodeKey, bordernodes);
      }  
      LabelSettings ls = new LabelSettings(graph);
      // collect all edges incident to marked nodes and hide these nodes
      HashSet group_edges_set = new HashSet();
      for (TreeItemIterator ni = graph.nodeIterator(); ni.hasNext(); ni.next())
      {
        Node node = ni.current();
        if (groupNodes.getBool(node))
        {
          for (ElementIterator edges = node.edges(); edges.hasNext(); edges.next())
          {
            GraphElement edge = edges.current();
            if (group_edges_set.add(edge))
            {
              group_edges.add(edge);
            }
          }
          group_nodes.add(node);
          // Each hidden node gets a self-loop node at its corner. The loop's three bends trace the
          // rest of the node's border. It is flagged in bordernodes so it can be removed at the
          // end.
          if (addGroupBorders)
          {
            // add an empty cycle to handle group border
            Node groupBorder = graph.createNode();
            NodeSize size = graph.sizeOf(node);
            graph.setNodeSize(groupBorder, routerStage.defaultSize(), routerStage.defaultSize());
            graph.setLocation(groupBorder, size.x(), size.y());
            ChainList path = new ChainList();
            path.add(new Point(size.x() + size.width(),size.y()));
            path.add(new Point(size.x() + size.width(),size.y()+ size.height()));
            path.add(new Point(size.x(),size.y() + size.height()));
            graph.setPoints(graph.createEdge(groupBorder, groupBorder), path);
            bordernodes.put(groupBorder, true);
          }  
          // Incident edges were collected above, before the node is deleted.
          graph.hideNode(node);
        }
      }
      Object routeKey = routerStage.nextKey();
      ElementMap originalRouterKey = graph.mapOf(routeKey);
      ElementMap originalLastKey = graph.mapOf(routerStage.lastKey());
      
      // The original side is restored after all rounds.
      byte originalSide = routerStage.side();
      BorderNodeCollapse bnc = new BorderNodeCollapse(this, originalSide,
          originalRouterKey, originalLastKey, bordernodes);     
      routerStage.setSide((byte) 2);
      // bnc serves the first child run. It is then replaced by a BorderNodeRestorer, and the
      // original map is put back at the end if one existed.
      graph.addDataProvider(routeKey, bnc);
      
      // layout
      getChild().doLayout(graph);
      // restore edge endpoints and edge sides
      graph.addDataProvider(routeKey, new BorderNodeRestorer(this, originalSide, originalRouterKey, originalLastKey, bordernodes, groupNodes));
  
      // edges still to be reinserted
      ElementList pending_edges = new ElementList(group_edges.edges());
      Set occupied_targets = new HashSet();
      ElementList picked_edges = new ElementList();
      
      // Each round reinserts a batch of edges whose end hierarchies do not clash, routes them, and
      // repeats. The first remaining edge is never skipped, because occupied_targets is cleared
      // every round. So each round shrinks pending_edges, and the loop ends once no edge is
      // picked.
      while (true)
      {
        picked_edges.clear();
        occupied_targets.clear();
        // pick edges whose end nodes and their hierarchies are not yet occupied
        for (ChainNode node = pending_edges.firstNode(); node != null; node = node.next())
        {
          GraphElement edge = (GraphElement) node.value();
          // edge already occupied?
          if (occupied_targets.contains(edge.source()) || 
            occupied_targets.contains(edge.target()))  
          {
            continue;
          }
          if (!graph.contains(edge.source()))
          {
            Node parent = ls.parentOf(edge.source());
            while (parent != null)
            {
              occupied_targets.add(parent);
              parent = ls.parentOf(parent);
            }
            occupied_targets.addAll(ls.membersOf(edge.source()));
          }  
          if (!graph.contains(edge.target()))
          {
            Node parent = ls.parentOf(edge.target());
            while (parent != null)
            {
              occupied_targets.add(parent);
              parent = ls.parentOf(parent);
            }
            occupied_targets.addAll(ls.membersOf(edge.target()));
          }
          picked_edges.add(edge);
          pending_edges.removeNode(node);
        }  
        if (picked_edges.isEmpty())
        {
          break;
        }
        // reinsert the picked edges and their end nodes
        for (ElementIterator edge_cursor = picked_edges.edges(); edge_cursor.hasNext(); edge_cursor.next())
        {
          GraphElement edge = edge_cursor.current();
          if (!graph.contains(edge.source()))
          {
            graph.reinsertNode(edge.source());
          }  
          if (!graph.contains(edge.target()))
          {
            graph.reinsertNode(edge.target());
          }
          // Edges the graph does not contain are still hidden; they are reinserted before the child runs.
          if (!graph.contains(edge))
          {
            graph.add(edge);
          }
        }
        // layout 
        getChild().doLayout(graph);
 
        // move edge ends at marked nodes to new small nodes
        for (ElementIterator edge_cursor = picked_edges.edges(); edge_cursor.hasNext(); edge_cursor.next())
        {
          GraphElement edge = edge_cursor.current();
          if (groupNodes.getBool(edge.source()))
          {
            Node newSource = graph.createNode();
            graph.setNodeSize(newSource, 5.0, 5.0);
            ChainList path = graph.pathOf(edge);
            graph.setPosition(newSource, (Point) path.first());
  
            Node oldSource = edge.source();
            graph.setEnds(edge, newSource, edge.target());
            graph.setPath(edge, path);
            collapsedSources.put(edge, oldSource);
          }  
          
          if (groupNodes.getBool(edge.target()))
          {
            Node newTarget = graph.createNode();
            graph.setNodeSize(newTarget, 5, 5);
            ChainList path = graph.pathOf(edge);
            graph.setPosition(newTarget, (Point) path.last());
            
            Node oldTarget = edge.target();
            graph.setEnds(edge, edge.source(), newTarget);
            graph.setPath(edge, path);
            collapsedTargets.put(edge, oldTarget);
          }
        }
        // Group nodes that came back as edge ends are hidden again before the next round.
        for (TreeItemIterator i = group_nodes.nodes(); i.hasNext() ; i.next())
        {
          // hide group node again if it was reinserted
          if (graph.contains(i.current()))
          {
            graph.hideNode(i.current());
          }  
        }
      }
  
      // reinsert all hidden group nodes
      for (TreeItemIterator i = group_nodes.nodes(); i.hasNext() ; i.next())
      {
        if (!graph.contains(i.current()))
        {
          graph.reinsertNode(i.current());
        }
      }

      // Restores each group edge's original ends while keeping its routed path, then removes the
      // temporary end nodes.
      ElementIterator group_edge_end = group_edges.edges();
      while (group_edge_end.hasNext()) 
      {
        GraphElement edge = group_edge_end.current();
        Node source = (Node) collapsedSources.get(edge);
        Node newSource = null;
        
        if(source == null)
        {
          source = edge.source();
        }
        else
        {
          newSource = edge.source();
        }
        
        Node target = (Node) collapsedTargets.get(edge);
        Node newTarget = null;
         
        if(target == null)
        { 
          target = edge.target();
        }
        else
        {
          newTarget = edge.target();
        }
        
        ChainList path = graph.pathOf(edge);
        graph.setEnds(edge, source, target);
        graph.setPath(edge, path);
        if (newSource != null)
        {
          graph.removeNode(newSource);
        }
        // The inequality check keeps one node from being removed twice.
        if (newTarget != null && newTarget != newSource)
        {
          graph.removeNode(newTarget);
        }
        group_edge_end.next();
      }
      
      // The iterator advances only after the border check for the current node.
      for (TreeItemIterator i = graph.nodeIterator(); i.hasNext() ; )
      {
        // remove group border nodes
        if (bordernodes.getBool(i.current()))
        {
          graph.removeNode(i.current());
        }  
        i.next();
      }
      
      // restore side
      routerStage.setSide(originalSide);
      // Temporary maps and settings are released only after every restore step above.
      graph.removeDataProvider(routeKey);
      if (addGroupBorders)
      {
        graph.removeDataProvider(groupBorderNodeKey);
      } 
      if (originalRouterKey != null)
      {  
        graph.addDataProvider(routeKey, originalRouterKey);
      }  
      graph.releaseMap(collapsedSources);
      graph.releaseMap(collapsedTargets);
      graph.releaseMap(bordernodes);
      ls.dispose();
      return;
    }  
    getChild().doLayout(graph);
  }  

  /**
   * Returns the first EdgeRoutingStage in the chain of StageOwner children, or null. A routing
   * stage that is not a StageOwner is not found.
   */
  EdgeRoutingStage findRoutingStage()
  {
    StageParent p = this.getChild();
    while (p instanceof StageOwner)
    {
      if (p instanceof EdgeRoutingStage)
      {
        return (EdgeRoutingStage) p;
      }
      else
      {
        p = ((StageOwner)p).getChild();
      }
    }
    return null;
  }
  
}
