package com.calmedex.mobile.kickivsplayerv2

/** Versions of the module and the SDKs it bundles. */
class SdkVersionsFunction : (Array<out Any?>) -> Any? {
  override operator fun invoke(args: Array<out Any?>): Any? {
    // Fixed literals, not read from the SDKs, so they must be edited by hand on upgrades.
    return mapOf(
      "moduleVersion" to "0.7.6",
      "ivsPlayerVersion" to "1.54.1",
      "muxSdkVersion" to "8.9.2",
      "palSdkVersion" to "23.1.0",
      "pritenixSdkVersion" to "0.0.3",
    )
  }
}
