package app.layout;

/**
 * A stage that runs {@link #preLayout}, its child and {@link #postLayout}, in that order.
 */
public abstract class BaseStage extends LayoutStage {
  protected BaseStage() {
  }

  public boolean canLayout(LayoutGraph graph) {
    return getChild() == null || getChild().canLayout(graph);
  }

  public void doLayout(LayoutGraph graph) {
    preLayout(graph);
    if (getChild() != null) {
      getChild().doLayout(graph);
    }
    postLayout(graph);
  }

  /**
   * Runs before the child; does nothing unless overridden.
   */
  protected void preLayout(LayoutGraph graph) {
  }

  /**
   * Runs after the child; does nothing unless overridden.
   */
  protected void postLayout(LayoutGraph graph) {
  }
}
