// Stand-in for React Native's runtime: makes the maps that native methods answer with.
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }
}
