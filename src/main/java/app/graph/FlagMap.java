package app.graph;

/**
 * Element map that stores a flag for any element.
 */
public interface FlagMap extends MutableElementMap {
  void put(Object key, boolean value);
}
