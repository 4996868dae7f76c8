/*
 * Tests a SplayTree keyed by doubles. Its values list in key order, and an entry is removed by key
 * together with a matcher on the stored value.
 */
package app.layout.routing;

import static app.layout.routing.CollinearBendHiderTest.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class SplayTreeTest {
  /**
   * Among entries with equal keys, the one to remove is chosen by comparing the query with the
   * stored value.
   */
  final KeyMatcher equal = new KeyMatcher() {
    public boolean matches(Object query, Object stored) {
      return query.equals(stored);
    }
  };

  @Test
  public void listsValuesByKeyAndRemovesTheMatchingEntry() {
    SplayTree tree = new SplayTree(null, equal);
    tree.insert(3, "a");
    tree.insert(1, "b");
    tree.insert(3, "c");
    tree.insert(2, "d");
    // Equal keys keep insertion order, so under key 3 a comes before c.
    assertEquals(Arrays.asList("b", "d", "a", "c"), points(tree.values()));

    assertEquals("c", tree.remove(3, "c"));
    assertEquals(Arrays.asList("b", "d", "a"), points(tree.values()));
    // Removal needs both a key that is present and a value the matcher accepts; otherwise it
    // returns null.
    assertNull(tree.remove(5, "a"));
    assertNull(tree.remove(3, "x"));
  }

  @Test
  public void removingInnerNodesKeepsTheOrder() {
    SplayTree tree = new SplayTree(null, equal);
    double[] keys = {50, 30, 70, 60, 80, 65, 20, 40};
    for (int i = 0; i < keys.length; i++) {
      tree.insert(keys[i], "" + (int) keys[i]);
    }
    // After 50, 70 and 30 are removed, the remaining values must still list in ascending key
    // order.
    assertEquals("50", tree.remove(50, "50"));
    assertEquals("70", tree.remove(70, "70"));
    assertEquals("30", tree.remove(30, "30"));
    assertEquals(Arrays.asList("20", "40", "60", "65", "80"), points(tree.values()));
  }
}
