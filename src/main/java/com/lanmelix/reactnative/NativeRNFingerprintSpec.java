/*
 * Declares the React Native bridge contract for the module named "RNFingerprint". A subclass
 * implements configure and getVisitorData, and JavaScript then calls them through the bridge.
 */
package com.lanmelix.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeRNFingerprintSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this string, and JavaScript finds the module by it.
   */
  public static final String NAME = "RNFingerprint";

  public NativeRNFingerprintSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Returns nothing to JavaScript, and the two nullable strings may arrive as null.
   */
  @ReactMethod
  public abstract void configure(String publicApiKey, String region, ReadableArray tags, boolean endpointSpecificPostMessage, double sdkVersionHeader, @Nullable String flutterEngineVersion, @Nullable String dartSdkVersion);

  /**
   * The result or failure goes back through promise, and the boxed overrideTimeout can be null.
   */
  @ReactMethod
  public abstract void getVisitorData(@Nullable ReadableMap getInfoOptions, @Nullable String defaultTag, @Nullable Double overrideTimeout, Promise promise);
}
