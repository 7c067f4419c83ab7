// Stand-in for React Native's runtime: the base of a native module, found by JavaScript under getName().
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule {
  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {}

  public abstract String getName();
}
