// Stand-in for React Native's runtime: the promise through which a native method answers JavaScript.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message, Throwable throwable);
}
