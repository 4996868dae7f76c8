/*
 * Charges a fixed weight when a route step crosses a node, judged from the node lists stored on
 * the layout nodes the step connects. capture must supply the label settings, and prepare the
 * weight and crossing area, before any cost is asked; reset clears both cached objects.
 * computeNodeCost checks the step into a path node from its predecessor, while applyPenalty checks
 * the step to a candidate next node and fills every penalty slot.
 */
package app.layout.partition;

import app.geom.Rectangle2;
import app.graph.ChangeListener;
import app.layout.LabelCandidate;
import app.layout.labeling.LabelSettings;
import app.table.HashChain;

import java.util.Arrays;
import java.util.List;

class NodeCrossingPenalty extends RouteStage {

  private static final double EPSILON = 1.0E-6;
  private static final long NODE_KEY = HashChain
      .combine(3365541660577241132L, -3616377490708582208L, null)
      .mix(63256085703522L);

  private Rectangle2 crossingArea;

  private LabelSettings labelSettings;

  private double penaltyWeight;

  private boolean enabled;

  protected void reset() {
    super.reset();
    crossingArea = null;
    labelSettings = null;
  }

  protected void capture(LabelSettingsHolder context) {
    super.capture(context);
    labelSettings = context.getLabelSettings();
  }

  protected void prepare(GroupContext context) {
    super.prepare(context);
    this.penaltyWeight = context.getEdgeInfo().getRoutingSettings()
        .getNodeCrossingWeight();
    // A weight of zero or less disables the stage, and the crossing area is then not read.
    this.enabled = this.penaltyWeight > 0.0;
    if (this.enabled) {
      this.crossingArea = context.getAreaInfo().getCrossingArea();
    }
  }

  /**
   * Returns penaltyWeight when the step from the previous path node into this one crosses, and 0.0
   * for the first node of a path.
   */
  protected double computeNodeCost(PathNode sourceNode) {
    if (!this.enabled) {
      return 0.0;
    }
    double total = 0.0;
    if (sourceNode.getPrevious() != null) {
      LayoutNode node = sourceNode.getNode();
      List sourceNodes = this.getNodeList(sourceNode.getPrevious().getNode());
      List targetNodes = this.getNodeList(node);
      if (this.nodeCrosses(sourceNode.getPrevious(), sourceNodes, targetNodes)) {
        total += this.penaltyWeight;
      }
    }
    return total;
  }

  void applyPenalty(PathNode node, LayoutNode nextNode,
      EndpointSpec[] endpoints, SegmentStyle[] styles, double[] penalties,
      double[] tolerances) {
    long key = NODE_KEY ^ 0x158d636bb31L;
    if (!this.enabled) {
      // When disabled, a zero penalty is still recorded and the arrays are left untouched.
      this.recordPenalty("punish node crossing", 0.0, false);
      return;
    }

    double crossingPenalty = 0.0;
    if (this.crossesNode(node, nextNode)) {
      crossingPenalty = this.penaltyWeight;
    }
    if (crossingPenalty > 0.0) {
      Arrays.fill(penalties, crossingPenalty);
    }
    this.recordPenalty("punish node crossing", crossingPenalty, false);
  }

  private boolean crossesNode(PathNode node, LayoutNode nextNode) {
    return this.nodeCrosses(node, this.getNodeList(node.getNode()), this.getNodeList(nextNode));
  }

  /**
   * A free node means a crossing unless the path node is an endpoint and that node overlaps the
   * crossing area or holds an end label position. Failing that, a blocked node counts only at such
   * an endpoint, and then only when isIsolatedNode holds.
   */
  private boolean nodeCrosses(PathNode node, List sourceNodes,
      List targetNodes) {
    ChangeListener freeNode = this.findFreeNode(sourceNodes, targetNodes);
    if (freeNode != null && (!node.isEndpoint()
        || !this.overlapsCrossing(freeNode) && !this.touchesNodeLabel(freeNode))) {
      return true;
    }

    ChangeListener blockedNode = this.findBlockedNode(sourceNodes, targetNodes);
    if (blockedNode != null) {
      if (!(node.isEndpoint()
          && (this.overlapsCrossing(blockedNode) || this.touchesNodeLabel(blockedNode)))) {
        return false;
      }
      return this.isIsolatedNode(node);
    }
    return false;
  }

  /**
   * Clears each flag at the first node, walking back through predecessors, that is not free in
   * that direction, and stops once both are cleared; true only when both were cleared along the
   * way.
   */
  private boolean isIsolatedNode(PathNode node) {
    boolean hFree = true;
    boolean vFree = true;
    // walk back along the path while a direction is still free
    for (PathNode currentNode = node; (hFree || vFree) && currentNode != null;
        currentNode = currentNode.getPrevious()) {
      hFree &= this.getLayoutContext().isHorizontallyFree(currentNode.getNode());
      vFree &= this.getLayoutContext().isVerticallyFree(currentNode.getNode());
    }
    return !hFree && !vFree;
  }

  private boolean overlapsCrossing(ChangeListener nodeListener) {
    return this.intersects(this.crossingArea, nodeListener);
  }

  /**
   * Checks only the end-side label positions of the current route group against the node's bounds.
   */
  private boolean touchesNodeLabel(ChangeListener nodeListener) {
    LabelPlacements labeling = this.getGroupContext()
        .placementsFor(this.getLayoutContext().getRouteGroup());
    List positions = labeling.getPositions(false);
    if (!positions.isEmpty()) {
      Rectangle2 bounds = this.getGroupContext().getGraph().getNodeBounds(nodeListener);
      for (LabelCandidate label : (List<LabelCandidate>) positions) {
        if (bounds.contains(labeling.getPosition(label, false))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Growing the bounds by EPSILON on every side makes a merely touching node intersect; bounds (0,
   * 0, 10, 10) become (-1e-6, -1e-6, 10.000002, 10.000002).
   */
  private boolean intersects(Rectangle2 r, ChangeListener nodeListener) {
    Rectangle2 nodeBounds = this.getGroupContext().getGraph().getNodeBounds(nodeListener);
    double x = nodeBounds.getX() - EPSILON;
    double y = nodeBounds.getY() - EPSILON;
    double w = nodeBounds.getWidth() + 2 * EPSILON;
    double h = nodeBounds.getHeight() + 2 * EPSILON;
    nodeBounds = new Rectangle2(x, y, w, h);
    return nodeBounds.intersects(r);
  }

  // first target node that is not excluded and either not shared with the
  // source nodes or shared while the sources contain the route's source node
  private ChangeListener findFreeNode(List sourceNodes, List targetNodes) {
    for (ChangeListener node : (List<ChangeListener>) targetNodes) {
      // labelSettings comes from capture, which must have run first.
      if (this.labelSettings.isExcluded(node)) {
        continue;
      }
      if (!sourceNodes.contains(node)) {
        return node;
      }
      if (sourceNodes.contains(this.getLayoutContext().getRouteGroup().getSourceNode())) {
        return node;
      }
    }
    return null;
  }

  /**
   * Returns the first source-list node that is neither excluded nor in the target list, or null.
   */
  private ChangeListener findBlockedNode(List sourceNodes, List targetNodes) {
    for (ChangeListener node : (List<ChangeListener>) sourceNodes) {
      if (!this.labelSettings.isExcluded(node) && !targetNodes.contains(node)) {
        return node;
      }
    }
    return null;
  }

  private List getNodeList(LayoutNode node) {
    return (List) node.getProperty(RoutingProperties.NODE_LABEL_LIST);
  }
}
