/*
 * Checks that PassThroughStage runs its child once per doLayout and passes on the child's
 * canLayout answer.
 */
package app.layout.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.layout.LayoutGraph;
import app.layout.StageParent;

import org.junit.Test;

public class PassThroughStageTest {
  @Test
  public void runsItsChildOnceAndAsksItWhetherItCanLayout() {
    final int[] runs = {0};
    PassThroughStage stage = new PassThroughStage();
    stage.setChild(new StageParent() {
      public boolean canLayout(LayoutGraph graph) {
        return false;
      }

      public void doLayout(LayoutGraph graph) {
        runs[0]++;
      }
    });
    // The child answers false to canLayout yet still runs, so doLayout does not ask canLayout
    // first.
    stage.doLayout(new LayoutGraph());
    assertEquals(1, runs[0]);
    assertFalse(stage.canLayout(new LayoutGraph()));
  }
}
