package app.layout;

/**
 * A stage that wraps a child stage.
 */
public interface StageOwner {
  StageParent getChild();

  void setChild(StageParent child);
}
