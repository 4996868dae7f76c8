package app.layout;

/**
 * A stage that can be run on a graph.
 */
public interface StageParent {
  boolean canLayout(LayoutGraph graph);

  void doLayout(LayoutGraph graph);
}
