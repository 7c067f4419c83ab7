// Stand-in for React Native's runtime: the mark of a module that the new architecture loads.
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {}
