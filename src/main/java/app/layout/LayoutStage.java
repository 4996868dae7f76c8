package app.layout;

/**
 * A stage that wraps a child stage and runs it as part of its own layout.
 */
public abstract class LayoutStage implements StageParent, StageOwner {
  private StageParent child;

  protected LayoutStage() {
  }

  protected LayoutStage(StageParent child) {
    this.child = child;
  }

  public StageParent getChild() {
    return child;
  }

  public void setChild(StageParent child) {
    this.child = child;
  }
}
