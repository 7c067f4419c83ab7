// Stand-in for React Native's runtime: a JavaScript array as a native method receives it.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  ArrayList<Object> toArrayList();
}
