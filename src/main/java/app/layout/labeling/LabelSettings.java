package app.layout.labeling;

import app.graph.ChangeListener;

/**
 * Tells which nodes the node-crossing cost leaves out.
 */
public interface LabelSettings {
  boolean isExcluded(ChangeListener node);
}
