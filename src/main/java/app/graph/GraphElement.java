package app.graph;

/**
 * An edge of a graph.
 */
public interface GraphElement {
  Node source();

  Node target();

  ChangeListener getSourceNode();

  ChangeListener getTargetNode();

  Graph getGraph();
}
