/*
 * Declares the React Native module contract registered under the name "AlneVio": concrete
 * subclasses supply the two methods below, which JavaScript calls with one argument and answers
 * through a promise.
 */
package com.alnevio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeAlneVioSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "AlneVio";

  public NativeAlneVioSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Each method gets its argument plus a Promise, and the implementation settles that Promise.
   */
  @ReactMethod
  public abstract void crashNativeMainThread(String param0, Promise result);

  @ReactMethod
  public abstract void blockNativeMainThread(double param0, Promise result);
}
