package app.layout.routing;

import app.layout.BaseStage;
import app.layout.LayoutGraph;

/**
 * A layout stage that adds nothing to its base stage.
 */
class PassThroughStage extends BaseStage {

  /**
   * Creates a new instance of <code>PassThroughStage</code>.
   */
  PassThroughStage() {	  
  }
  
  /**
   * Both hooks only delegate, so this stage behaves exactly like BaseStage.
   */
  protected void preLayout(LayoutGraph graph) {
    super.preLayout(graph);
  }
  
  protected void postLayout(LayoutGraph graph) {
    super.postLayout(graph);
  }
}
