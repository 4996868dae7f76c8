package app.graph;

/**
 * Read access to values stored per graph element.
 */
public interface ElementMap {
  /**
   * The value stored for the key, or null.
   */
  Object get(Object key);

  /**
   * The flag stored for the key; false for a key that holds none.
   */
  boolean getBool(Object key);
}
