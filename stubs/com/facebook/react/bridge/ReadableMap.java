// Stand-in for React Native's runtime: a JavaScript object as a native method receives it.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
  HashMap<String, Object> toHashMap();
}
