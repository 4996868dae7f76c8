package app.graph;

/**
 * A cell of a linked list.
 */
public interface ListCell {
  Object getValue();

  ListCell next();
}
