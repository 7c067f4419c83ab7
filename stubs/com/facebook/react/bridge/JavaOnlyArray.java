// Stand-in for React Native's runtime: a JavaScript array held in Java (items as in JavaOnlyMap).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
  private final ArrayList<Object> items = new ArrayList<>();

  /** Makes an array of the plain values that JavaScript sent. */
  public static JavaOnlyArray from(List<?> plain) {
    JavaOnlyArray array = new JavaOnlyArray();
    plain.forEach(v -> array.items.add(JavaOnlyMap.readable(v)));
    return array;
  }

  @Override public int size() { return items.size(); }
  @Override public boolean isNull(int index) { return items.get(index) == null; }
  @Override public String getString(int index) { return (String) items.get(index); }
  @Override public double getDouble(int index) { return ((Number) items.get(index)).doubleValue(); }
  @Override public int getInt(int index) { return ((Number) items.get(index)).intValue(); }
  @Override public boolean getBoolean(int index) { return (Boolean) items.get(index); }
  @Override public ReadableMap getMap(int index) { return (ReadableMap) items.get(index); }
  @Override public ReadableArray getArray(int index) { return (ReadableArray) items.get(index); }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> plain = new ArrayList<>();
    items.forEach(v -> plain.add(JavaOnlyMap.plain(v)));
    return plain;
  }
}
