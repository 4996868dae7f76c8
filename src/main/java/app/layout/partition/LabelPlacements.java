/*
 * Works out which label candidates apply at the start and end of one graph element, and where each
 * sits. The constructor gathers candidates from the graph's element maps and end anchors, drops
 * those reserved in each end node's LabelStore, keeps the enabled ones and maps each to an
 * absolute point. Routing then asks getPlacements which candidates fit a pair of layout nodes and
 * an endpoint spec, and reserveLabels or releaseLabels update the stores. Index 0 of each array is
 * the start side and 1 the end side.
 */
package app.layout.partition;

import app.geom.Point;
import app.graph.ChangeListener;
import app.graph.ElementMap;
import app.graph.GraphElement;
import app.layout.LabelAnchor;
import app.layout.LabelCandidate;
import app.layout.LayoutGraph;
import app.layout.NodeSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Describes the label placements at both ends of an element in a layout context.
 */
class LabelPlacements {

  private static final double TOLERANCE = 1.0E-6;

  private LabelStore[] labelStores;

  private List[] candidates;

  private List[] filteredLabels;

  private List[] labelPositions;

  private HashMap startPositions;

  private HashMap endPositions;

  private GraphElement element;

  private LayoutGraph graph;

  LabelPlacements(GraphElement element) {
    this.graph = (LayoutGraph) element.getGraph();
    this.element = element;
    filteredLabels = new List[2];
    candidates = new List[2];
    labelPositions = new List[2];
    labelStores = new LabelStore[2];
    // create candidates
    computeCandidates(true);
    // Both sides must exist before filterLabels, which reads candidates and labelStores;
    // computePositions then reads what filterLabels puts in labelPositions.
    computeCandidates(false);
    // filter candidates
    filterLabels();
    // compute label positions
    computePositions();
  }

  private void computeCandidates(boolean isStart) {
    int index = isStart ? 0 : 1;
    List labels = null;
    Object key = isStart
        ? LabelCandidate.START_KEY
        : LabelCandidate.END_KEY;
    ElementMap labelMap = graph.getElementMap(key);
    if (labelMap != null) {
      Collection t = (Collection) labelMap.get(element);
      if (t != null) {
        // Copied so the removals and additions below never touch the collection held in the map.
        labels = new ArrayList(t);
      }
    }

    LabelAnchor labelAnchor = isStart
        ? LabelAnchor.forStart(graph, element)
        : LabelAnchor.forEnd(graph, element);
    if (labelAnchor != null) {
      LabelCandidate label = this.createLabel(labelAnchor, isStart);
      if (labels == null) {
        labels = new ArrayList(1);
      }
      labels.add(label);
    }

    LabelStore store = LabelStore
        .of(isStart ? element.getSourceNode() : element.getTargetNode());
    labelStores[index] = store;
    boolean noLabels = labels == null || labels.isEmpty();
    // No labels and no store gives null; only a store gives its available list as is; only labels
    // gives them unfiltered; both gives the labels minus the store's reserved ones.
    if (noLabels && store == null) {
      candidates[index] = null;
    } else if (noLabels) {
      candidates[index] = store.getAvailable();
    } else if (store == null) {
      candidates[index] = labels;
    } else {
      labels.removeAll(store.getReserved());
      candidates[index] = labels;
    }
  }

  private LabelCandidate createLabel(LabelAnchor anchor, boolean isStart) {
    // translate label anchor to a candidate
    int sides = anchor.isUnbounded() ? 255 : anchor.getSides();
    // the candidate depends on whether the anchor has a point or not
    if (anchor.hasPoint()) {
      Point point = isStart
          ? graph.getStartPoint(element)
          : graph.getEndPoint(element);
      return LabelCandidate.of(point.getX(), point.getY(), sides);
    }

    return LabelCandidate.ofSide(sides);
  }

  /**
   * For each side, copies the candidates, drops the store's current reservations and keeps the
   * enabled ones as labelPositions, so a repeated call reflects later reservations; a null side
   * gets empty lists.
   */
  public void filterLabels() {
    if (candidates[0] != null) {
      filteredLabels[0] = new ArrayList(this.candidates[0]);
      if (this.labelStores[0] != null) {
        filteredLabels[0].removeAll(this.labelStores[0].getReserved());
      }
      labelPositions[0] = this.keepVisible(this.filteredLabels[0]);
    } else {
      filteredLabels[0] = Collections.EMPTY_LIST;
      labelPositions[0] = Collections.EMPTY_LIST;
    }

    if (candidates[1] != null) {
      filteredLabels[1] = new ArrayList(this.candidates[1]);
      if (this.labelStores[1] != null) {
        filteredLabels[1].removeAll(this.labelStores[1].getReserved());
      }
      labelPositions[1] = this.keepVisible(this.filteredLabels[1]);
      return;
    }
    filteredLabels[1] = Collections.EMPTY_LIST;
    labelPositions[1] = Collections.EMPTY_LIST;
  }

  /**
   * Builds a new list of enabled candidates only; null input gives the shared empty list.
   */
  public List keepVisible(List labels) {
    if (labels != null) {
      List enabledLabels = new ArrayList(labels.size());
      for (LabelCandidate label : (List<LabelCandidate>) labels) {
        if (!label.isEnabled()) {
          continue;
        }
        enabledLabels.add(label);
      }
      return enabledLabels;
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * matchesSide always receives the node at this element end first, so on the end side source and
   * target swap roles; no match gives the empty list, never null.
   */
  public List findOverlapping(List labels, LayoutNode source, LayoutNode target,
      boolean isStart) {
    if (labels != null && !labels.isEmpty()) {
      List overlapping = null;
      for (Iterator it = labels.iterator(); it.hasNext(); ) {
        LabelCandidate label = (LabelCandidate) it.next();
        if (matchesSide(isStart ? source : target,
            isStart ? target : source,
            label)) {
          if (overlapping == null) {
            overlapping = new ArrayList(5);
          }
          overlapping.add(label);
        }
      }
      if (overlapping != null) {
        return overlapping;
      }
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * The start side uses the first two path nodes and the end side the last two, so the path needs
   * at least two nodes; the spec comes from the second node of the pair.
   */
  public List getCandidatesFor(RoutePath path, boolean isStart) {
    int size = path.size();
    PathNode source = path.node(isStart ? 0 : size - 2);
    PathNode target = path.node(isStart ? 1 : size - 1);
    return this.getPlacements(source.getNode(), target.getNode(),
        target.getSpec(), isStart);
  }

  /**
   * Returns the label placements for given nodes and side.
   * 
   * @param source
   *          the source node
   * @param target
   *          the target node
   * @param spec
   *          the endpoint spec
   * @param isStart
   *          true if start
   * @return the label placements for given nodes and side
   */
  public List getPlacements(LayoutNode source, LayoutNode target,
      EndpointSpec spec, boolean isStart) {
    // A label qualifies only when the spec's interval holds the label's coordinate on the spec's
    // axis (y when vertical). A label offset outside its node must also lie inside the current
    // layout node's bounds.
    int index = isStart ? 0 : 1;
    if (this.filteredLabels[index] == null) {
      return Collections.EMPTY_LIST;
    }
    if (this.filteredLabels[index].isEmpty()) {
      return this.filteredLabels[index];
    }

    List overlapping = this.findOverlapping(this.filteredLabels[index], source,
        target, isStart);
    if (overlapping.isEmpty()) {
      return Collections.EMPTY_LIST;
    }

    List result = new ArrayList(overlapping.size());
    Interval range = spec.getInterval();
    // Disabled labels pass without position checks; computePositions maps only enabled ones, so
    // their position would be null.
    for (LabelCandidate label : (List<LabelCandidate>) overlapping) {
      if (!label.isEnabled()) {
        result.add(label);
        continue;
      }

      Point pos = this.getPosition(label, isStart);
      double labelPos = spec.isVertical() ? pos.getY() : pos.getX();
      ChangeListener nodeListener = isStart ? element.getSourceNode()
          : element.getTargetNode();
      // A label whose offset goes beyond its node's half size must also lie inside the layout node
      // at this end.
      if (isOutsideBounds(label.getOffsetX(), label.getOffsetY(),
          nodeListener, graph)) {
        LayoutNode node = isStart ? source : target;
        if (!node.getBounds().contains(pos.getX(), pos.getY())
            || labelPos < range.getStart() || labelPos > range.getEnd()) {
          continue;
        }
        result.add(label);
        continue;
      }

      if (labelPos < range.getStart() || labelPos > range.getEnd()) {
        continue;
      }
      result.add(label);
    }
    // The early returns give the shared empty list or the mutable filtered list itself; only this
    // result is read-only.
    return Collections.unmodifiableList(result);
  }

  /**
   * For a node 30 wide, an offsetX of 15.0000005 still counts as inside and 16 counts as outside.
   */
  private boolean isOutsideBounds(double offsetX, double offsetY,
      ChangeListener nodeListener, LayoutGraph graph) {
    NodeSize size = graph.getNodeSize(nodeListener);
    double halfWidth = size.getWidth() * 0.5;
    double halfHeight = size.getHeight() * 0.5;
    return Math.abs(offsetX) > halfWidth + TOLERANCE
        || Math.abs(offsetY) > halfHeight + TOLERANCE;
  }

  /**
   * Start labels are anchored at the element's source node and end labels at its target node.
   */
  private void computePositions() {
    List startLabels = labelPositions[0];
    List endLabels = labelPositions[1];
    if (startLabels != null) {
      this.startPositions = new HashMap(startLabels.size());
      for (Iterator it = startLabels.iterator(); it.hasNext(); ) {
        LabelCandidate label = (LabelCandidate) it.next();
        Point pos = computeAnchor(label, element.getSourceNode());
        this.startPositions.put(label, pos);
      }
    }

    if (endLabels != null) {
      this.endPositions = new HashMap(endLabels.size());
      for (Iterator it = endLabels.iterator(); it.hasNext(); ) {
        LabelCandidate label = (LabelCandidate) it.next();
        Point pos = computeAnchor(label, element.getTargetNode());
        this.endPositions.put(label, pos);
      }
    }
  }

  public List getLabels(boolean isStart) {
    return filteredLabels[isStart ? 0 : 1];
  }

  public List getPositions(boolean isStart) {
    return labelPositions[isStart ? 0 : 1];
  }

  /**
   * Null when the side has no map or the label has no entry, as is the case for disabled labels.
   */
  public Point getPosition(LabelCandidate label, boolean isStart) {
    if (isStart && this.startPositions != null) {
      return (Point) this.startPositions.get(label);
    }
    if (!isStart && this.endPositions != null) {
      return (Point) this.endPositions.get(label);
    }
    return null;
  }

  /**
   * Frees the same candidates that reserveLabels takes for this path, provided filteredLabels has
   * not changed between the calls.
   */
  public void releaseLabels(RoutePath path, boolean isStart) {
    int index = isStart ? 0 : 1;
    LabelStore store = labelStores[index];
    if (store != null) {
      for (Iterator it = this.getCandidatesFor(path, isStart).iterator(); it.hasNext(); ) {
        store.release((LabelCandidate) it.next());
      }
    }
  }

  /**
   * Reserved candidates are dropped from this side on the next filterLabels call.
   */
  public void reserveLabels(RoutePath path, boolean isStart) {
    LabelStore store = labelStores[isStart ? 0 : 1];
    if (store != null) {
      for (Iterator it = this.getCandidatesFor(path, isStart).iterator(); it.hasNext(); ) {
        store.reserve((LabelCandidate) it.next());
      }
    }
  }

  /**
   * Flag 1 needs the first node's min y to equal the second's max y, 2 its max y to equal the
   * second's min y, 4 its max x to equal the second's min x, and 8 its min x to equal the second's
   * max x. The values are compared exactly, and any other flag value matches.
   */
  private static boolean matchesSide(LayoutNode source, LayoutNode target,
      LabelCandidate candidate) {
    if (candidate.getSides() == 1) {
      return source.getY() == target.getMaxY();
    }
    if (candidate.getSides() == 2) {
      return source.getMaxY() == target.getY();
    }
    if (candidate.getSides() == 4) {
      return source.getMaxX() == target.getX();
    }
    if (candidate.getSides() == 8) {
      return source.getX() == target.getMaxX();
    }
    return true;
  }

  /**
   * A node at (100, 50) with offset (-10, 0) gives (90, 50).
   */
  private static Point computeAnchor(LabelCandidate label,
      ChangeListener nodeListener) {
    Point nodePos = ((LayoutGraph) nodeListener.getOwner()).getNodePosition(nodeListener);
    double x = nodePos.getX() + label.getOffsetX();
    double y = nodePos.getY() + label.getOffsetY();
    return new Point(x, y);
  }
}
