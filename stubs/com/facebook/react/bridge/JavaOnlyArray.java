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

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> plain = new ArrayList<>();
    items.forEach(v -> plain.add(JavaOnlyMap.plain(v)));
    return plain;
  }
}
