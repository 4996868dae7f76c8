/*
 * Creates element maps backed by a plain HashMap. The same map serves as an object map and a flag
 * map, so flags and other values share one key space and overwrite each other under one key.
 */
package app.util;

import app.graph.FlagMap;
import app.graph.GraphMap;
import app.graph.MutableElementMap;

import java.util.HashMap;

/**
 * Creates element maps.
 */
public final class Maps {
  private Maps() {
  }

  public static MutableElementMap createMap() {
    return new HashElementMap();
  }

  /**
   * Element map backed by a hash map, so any object can be a key.
   */
  public static class HashElementMap implements GraphMap, FlagMap {
    private final HashMap values = new HashMap();

    public Object get(Object key) {
      return values.get(key);
    }

    /**
     * A key that was never set, or was set to anything other than Boolean.TRUE, reads as false.
     */
    public boolean getBool(Object key) {
      return Boolean.TRUE.equals(values.get(key));
    }

    public void set(Object key, Object value) {
      values.put(key, value);
    }

    public void setBool(Object key, boolean value) {
      values.put(key, Boolean.valueOf(value));
    }

    /**
     * The put overloads forward to set and setBool. A primitive boolean argument picks setBool,
     * and either way the stored Boolean reads back through getBool.
     */
    public void put(Object key, Object value) {
      set(key, value);
    }

    public void put(Object key, boolean value) {
      setBool(key, value);
    }
  }
}
