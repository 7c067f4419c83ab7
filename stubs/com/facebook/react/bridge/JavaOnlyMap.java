// Stand-in for React Native's runtime: a JavaScript object held in Java (values: null, Boolean,
// Double, Integer, String, JavaOnlyMap, JavaOnlyArray).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
  private final HashMap<String, Object> values = new HashMap<>();

  /** Makes a map of the plain values (maps, lists, numbers, strings) that JavaScript sent. */
  public static JavaOnlyMap from(Map<?, ?> plain) {
    JavaOnlyMap map = new JavaOnlyMap();
    plain.forEach((k, v) -> map.values.put(k.toString(), readable(v)));
    return map;
  }

  public static Object readable(Object v) {
    if (v instanceof Map) return from((Map<?, ?>) v);
    if (v instanceof List) return JavaOnlyArray.from((List<?>) v);
    return v;
  }

  /** The plain value (maps, lists) of a value that a native method answered with. */
  public static Object plain(Object v) {
    if (v instanceof ReadableMap) return ((ReadableMap) v).toHashMap();
    if (v instanceof ReadableArray) return ((ReadableArray) v).toArrayList();
    return v;
  }

  @Override public boolean hasKey(String name) { return values.containsKey(name); }
  @Override public boolean isNull(String name) { return values.get(name) == null; }
  @Override public String getString(String name) { return (String) values.get(name); }
  @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
  @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
  @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }
  @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }
  @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> plain = new HashMap<>();
    values.forEach((k, v) -> plain.put(k, plain(v)));
    return plain;
  }

  @Override public void putString(String key, String value) { values.put(key, value); }
  @Override public void putDouble(String key, double value) { values.put(key, value); }
  @Override public void putInt(String key, int value) { values.put(key, value); }
  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
  @Override public void putNull(String key) { values.put(key, null); }
  @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }
  @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }
}
