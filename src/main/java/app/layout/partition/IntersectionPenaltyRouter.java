/*
 * Adds a routing cost for path nodes that push past the target element while the source and target
 * bounds overlap, within 1e-6. beforeRouting decides whether the penalty applies, caches the
 * target spans and widened boxes, and registers this object as a listener on the paths.
 * adjustConstraint then marks nodes that are exempt. getPenalty charges an unmarked-chain node
 * only when all of the following hold: its cell lists the edge's target as a port, its coordinate
 * lies at or past the target bounds in its direction of travel, and its span crosses the widened
 * box. onRouteStart and onAfterRoute unregister the listener again.
 */
package app.layout.partition;

import app.geom.Rectangle;
import app.graph.Node;
import app.layout.Direction;
import app.layout.NodeMargins;
import app.table.HashChain;

import java.util.List;

/**
 * Penalizes path nodes that lie beyond the bounds of the current target
 * element but still overlap its widened box, as long as the source and
 * target bounds overlap.
 */
class IntersectionPenaltyRouter extends CostPenalty implements PenaltyListener {
   private static final long KEY = HashChain.combine(-5626787136013103130L, 4618488875959364406L, null).mix(248942538728833L);

   /** Whether source and target bounds overlap, which enables the penalty. */
   private boolean penalizeIntersections;
   private static final double EPSILON = 1.0E-6D;
   /**
    * Router minimum distance, read once when the layout is attached; it widens both target boxes
    * on every side.
    */
   private double minDistance;

   /** Horizontal span of the target element's bounds. */
   private Interval targetXRange;

   /** Vertical span of the target element's bounds. */
   private Interval targetYRange;

   /** Horizontal span widened by the minimum distance and the node margins. */
   private Interval targetXBox;

   /** Vertical span widened by the minimum distance and the node margins. */
   private Interval targetYBox;

   /** Intersection penalty value. */
   private double penalty;

   protected void onLayoutAttached(LabelSettingsHolder settings) {
       super.onLayoutAttached(settings);
       this.minDistance = this.getSettings().getRouter().getMinimumDistance();
   }

   /**
    * Drops the cached spans so that one edge's bounds cannot leak into the next edge;
    * penalizeIntersections is recomputed by beforeRouting instead.
    */
   protected void onReset() {
      super.onReset();
      this.targetXRange = null;
      this.targetYRange = null;
      this.targetXBox = null;
      this.targetYBox = null;
   }

   protected void beforeRouting(GroupContext context) {
      // The overlap test uses the context's source and target elements, so the flag is recomputed
      // for every routed edge.
      this.penalizeIntersections = this.boxesOverlap();
      if (this.penalizeIntersections) {
         Rectangle bounds = context.getTargetElement().getBounds();
         NodeMargins margins = NodeMargins.of(this.getSettings().getGraph(), context.getEdge().target());
         this.targetXRange = new Interval(bounds.getX(), bounds.getX() + bounds.getWidth());
         this.targetYRange = new Interval(bounds.getY(), bounds.getY() + bounds.getHeight());
         // Each box grows by the minimum distance plus the target node's margin on that side: with
         // x 100, width 50, distance 10, left margin 5 and right margin 3, the x box is [85, 163].
         this.targetXBox = new Interval(bounds.getX() - this.minDistance - margins.left, bounds.getX() + bounds.getWidth() + this.minDistance + margins.right);
         this.targetYBox = new Interval(bounds.getY() - this.minDistance - margins.top, bounds.getY() + bounds.getHeight() + this.minDistance + margins.bottom);
         // The penalty is twice the base penalty, capped at the maximum: base 10 with maximum 15
         // gives 15, and base 5 with maximum 50 gives 10.
         this.penalty = Math.min(context.getConfiguration().getPenalties().getMaximumPenalty(), 2.0D * context.getConfiguration().getPenalties().getBasePenalty());
      }

      // The listener is added even when the penalty is off, because adjustConstraint then marks
      // every node it sees.
      context.getPaths().addListener(this);
   }

   protected void onAfterRoute(GroupContext context) {
      super.onAfterRoute(context);
      this.getContext().getPaths().removeListener(this);
   }

   protected void onRouteStart(GroupContext context) {
      super.onRouteStart(context);
      this.getContext().getPaths().removeListener(this);
   }

   /**
    * A node whose predecessor is marked inherits the exemption, so only the first run of unmarked
    * nodes near the target can be charged.
    */
   protected double getPenalty(PathNode node) {
      if (this.penalizeIntersections && (node.getPrevious() == null || !node.getPrevious().isMarked()) && this.containsTargetNode(node.getCell()) && this.isBeyondTarget(node) && this.isInsideTargetBox(node)) {
         this.logPenalty("HEUR Punish intersecting source and target", this.penalty, true);
         return this.penalty;
      } else {
         return 0.0D;
      }
   }

   /**
    * Moving EAST or SOUTH a node is beyond once its coordinate reaches the range maximum, and
    * moving WEST or NORTH once it reaches the minimum: with target x range [100, 200], EAST at 200
    * counts, and so does WEST at 100.
    */
   private boolean isBeyondTarget(PathNode node) {
      Direction direction = node.getDirection();
      Interval range = direction.isHorizontal() ? this.targetXRange : this.targetYRange;
      if (direction != Direction.WEST && direction != Direction.NORTH) {
         return node.getSpec().getCoordinate() >= range.getMax();
      } else {
         return node.getSpec().getCoordinate() <= range.getMin();
      }
   }

   private boolean isInsideTargetBox(PathNode node) {
      // The box on the axis across the direction of travel is used, so a horizontally moving node
      // is tested against the widened y box.
      Interval box = node.getDirection().isHorizontal() ? this.targetYBox : this.targetXBox;
      return node.getSpec().getInterval().intersects(box);
   }

   /**
    * With the penalty off every node is marked at once. Otherwise, in modes 1 and 2 only, a node
    * is marked when its predecessor is marked or when its cell does not hold the target node;
    * other modes leave the mark unchanged.
    */
   public void adjustConstraint(PathNode node, GroupContext context, byte mode) {
      if (!this.penalizeIntersections) {
         node.setMarked(true);
         return;
      }

      if (mode == 1 || mode == 2) {
         PathNode previous = node.getPrevious();
         if (previous != null && previous.isMarked()) {
            node.setMarked(true);
            return;
         }

         if (!this.containsTargetNode(node.getCell())) {
            node.setMarked(true);
         }
      }
   }

   /**
    * A node needs an origin to be penalizable, and while the penalty is active it must also be
    * marked.
    */
   protected boolean isPenalizable(PathNode node) {
      boolean hasOrigin = node.getOrigin() != null;
      return (!this.penalizeIntersections || node.isMarked()) && hasOrigin;
   }

   private boolean boxesOverlap() {
      Rectangle sourceBounds = this.getContext().getSourceElement().getBounds();
      Rectangle targetBounds = this.getContext().getTargetElement().getBounds();
      // Each comparison is loosened by EPSILON, so bounds that merely touch, such as source right
      // edge 100 and target left edge 100, still count as overlapping.
      return sourceBounds.x + sourceBounds.width > targetBounds.x - EPSILON && sourceBounds.y + sourceBounds.height > targetBounds.y - EPSILON && sourceBounds.x < targetBounds.x + targetBounds.width + EPSILON && sourceBounds.y < targetBounds.y + targetBounds.height + EPSILON;
   }

   /**
    * Both port lists are read as cell properties and searched for the current edge's target node.
    */
   private boolean containsTargetNode(LayoutNode cell) {
      List outputPorts = this.getOutputPorts(cell);
      List inputPorts = this.getInputPorts(cell);
      Node target = this.getContext().getEdge().target();
      return outputPorts.contains(target) || inputPorts.contains(target);
   }

   private List getInputPorts(LayoutNode cell) {
      return (List)cell.getProperty(RoutingProperties.INPUT_PORTS);
   }

   private List getOutputPorts(LayoutNode cell) {
      return (List)cell.getProperty(RoutingProperties.OUTPUT_PORTS);
   }
}
