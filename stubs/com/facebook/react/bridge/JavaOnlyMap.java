// Stand-in for React Native's runtime: a JavaScript object held in Java (values: null, Boolean,
// Double, Integer, String, JavaOnlyMap, JavaOnlyArray).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaOnlyMap implements ReadableMap {
  private final HashMap<String, Object> values = new HashMap<>();

  /** Makes a map of the plain values (maps, lists, numbers, strings) that JavaScript sent. */
  public static JavaOnlyMap from(Map<?, ?> plain) {
    JavaOnlyMap map = new JavaOnlyMap();
    plain.forEach((k, v) -> map.values.put(k.toString(), readable(v)));
    return map;
  }

  static Object readable(Object v) {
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

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> plain = new HashMap<>();
    values.forEach((k, v) -> plain.put(k, plain(v)));
    return plain;
  }
}
