package com.alnevio;

import android.os.Handler;
import android.os.Looper;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The module that JavaScript finds under NAME: it crashes or blocks the app's main thread on request.
 */
public class AlneVioModule extends NativeAlneVioSpec {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public AlneVioModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /** The main thread throws an exception with the message given. */
  @Override
  public void crashNativeMainThread(String param0, Promise result) {
    mainHandler.post(() -> {
      throw new RuntimeException(param0);
    });
  }

  /** The main thread sleeps for the milliseconds given, then the promise resolves. */
  @Override
  public void blockNativeMainThread(double param0, Promise result) {
    mainHandler.post(() -> {
      try {
        Thread.sleep((long) param0);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      result.resolve(null);
    });
  }
}
