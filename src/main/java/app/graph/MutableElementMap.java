package app.graph;

/**
 * Element map whose values can be set.
 */
public interface MutableElementMap extends ElementMap {
  void set(Object key, Object value);

  void setBool(Object key, boolean value);
}
