package app.layout;

import app.geom.Point;
import app.geom.Rectangle2;
import app.graph.ChainList;
import app.graph.ChainNode;
import app.graph.ChangeListener;
import app.graph.Edge;
import app.graph.ElementMap;
import app.graph.FlagMap;
import app.graph.Graph;
import app.graph.GraphElement;
import app.graph.GraphMap;
import app.graph.Node;
import app.util.Maps;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A graph with geometry: a box per node, a path per edge, and element maps registered under keys.
 */
public class LayoutGraph extends Graph {
  private static final double DEFAULT_SIZE = 30;

  private final Map maps = new HashMap();
  private final Map boxes = new HashMap();
  private final Map layouts = new HashMap();

  //--
  // Maps registered under keys.
  //--

  /**
   * The map registered under the key, or null.
   */
  public ElementMap mapOf(Object key) {
    return (ElementMap) maps.get(key);
  }

  public ElementMap getElementMap(Object key) {
    return mapOf(key);
  }

  public ElementMap getDataProvider(Object key) {
    return mapOf(key);
  }

  /**
   * Registers the map under the key, in place of any earlier one.
   */
  public void addDataProvider(Object key, ElementMap map) {
    maps.put(key, map);
  }

  /**
   * Unregisters the map under the key.
   */
  public void removeDataProvider(Object key) {
    maps.remove(key);
  }

  public GraphMap createNodeMap() {
    return new Maps.HashElementMap();
  }

  public FlagMap createFlagMap() {
    return new Maps.HashElementMap();
  }

  /**
   * Disposes of a temporary map: it is no longer registered under any key.
   */
  public void releaseMap(ElementMap map) {
    maps.values().removeIf(registered -> registered == map);
  }

  //--
  // Node geometry.
  //--

  private double[] box(Object node) {
    return (double[]) boxes.computeIfAbsent(node, n -> new double[] {0, 0, DEFAULT_SIZE, DEFAULT_SIZE});
  }

  public NodeSize sizeOf(Node node) {
    double[] box = box(node);
    return new NodeSize(box[0], box[1], box[2], box[3]);
  }

  public NodeSize getNodeSize(ChangeListener node) {
    return sizeOf((Node) node);
  }

  public Rectangle2 getBounds(ChangeListener node) {
    double[] box = box(node);
    return new Rectangle2(box[0], box[1], box[2], box[3]);
  }

  public Rectangle2 getNodeBounds(ChangeListener node) {
    return getBounds(node);
  }

  public void setNodeSize(Node node, double width, double height) {
    double[] box = box(node);
    box[2] = width;
    box[3] = height;
  }

  /**
   * Moves the node's upper-left corner to (x, y).
   */
  public void setLocation(Node node, double x, double y) {
    double[] box = box(node);
    box[0] = x;
    box[1] = y;
  }

  /**
   * Moves the node's centre to the point.
   */
  public void setPosition(Node node, Point centre) {
    double[] box = box(node);
    setLocation(node, centre.x - box[2] / 2, centre.y - box[3] / 2);
  }

  /**
   * The node's centre.
   */
  public Point getNodePosition(ChangeListener node) {
    double[] box = box(node);
    return new Point(box[0] + box[2] / 2, box[1] + box[3] / 2);
  }

  //--
  // Edge geometry.
  //--

  /**
   * The live geometry of the edge.
   */
  public EdgeLayout getEdgeLayout(Edge edge) {
    return (EdgeLayout) layouts.computeIfAbsent(edge, e -> new EdgeLayout());
  }

  private EdgeLayout layoutOf(GraphElement edge) {
    return getEdgeLayout((Edge) edge);
  }

  /**
   * The source end point, relative to the source node's centre.
   */
  public Point getStartPoint(GraphElement edge) {
    return layoutOf(edge).sourceOffset;
  }

  /**
   * The target end point, relative to the target node's centre.
   */
  public Point getEndPoint(GraphElement edge) {
    return layoutOf(edge).targetOffset;
  }

  /**
   * A copy of the edge's path: the source end point, the bends and the target end point.
   */
  public ChainList pathOf(GraphElement edge) {
    EdgeLayout layout = layoutOf(edge);
    ChainList path = new ChainList();
    path.add(offset(getNodePosition(edge.source()), layout.sourceOffset, 1));
    for (Iterator it = layout.bends.iterator(); it.hasNext(); ) {
      path.add(it.next());
    }
    path.add(offset(getNodePosition(edge.target()), layout.targetOffset, 1));
    return path;
  }

  /**
   * Sets the whole path: its first point is the source end point, its last the target end point,
   * the others are the bends.
   */
  public void setPath(GraphElement edge, ChainList path) {
    EdgeLayout layout = layoutOf(edge);
    layout.sourceOffset = offset((Point) path.first(), getNodePosition(edge.source()), -1);
    layout.targetOffset = offset((Point) path.last(), getNodePosition(edge.target()), -1);
    layout.bends.clear();
    for (ChainNode cell = path.firstNode().next(); cell != null && cell.next() != null; cell = cell.next()) {
      layout.bends.add(cell.value());
    }
  }

  /**
   * Sets the bends of the edge; its end points stay.
   */
  public void setPoints(GraphElement edge, ChainList bends) {
    EdgeLayout layout = layoutOf(edge);
    layout.bends.clear();
    for (ChainNode cell = bends.firstNode(); cell != null; cell = cell.next()) {
      layout.bends.add(cell.value());
    }
  }

  private static Point offset(Point point, Point by, int sign) {
    return new Point(point.x + sign * by.x, point.y + sign * by.y);
  }
}
