package app.graph;

/**
 * Element map that stores any value for any element.
 */
public interface GraphMap extends MutableElementMap {
  void put(Object key, Object value);
}
