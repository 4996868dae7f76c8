package app.layout.grouping;

import app.graph.ChangeListener;

/**
 * Tells group nodes apart.
 */
public interface LabelSettings {
  boolean isGroupNode(ChangeListener node);
}
