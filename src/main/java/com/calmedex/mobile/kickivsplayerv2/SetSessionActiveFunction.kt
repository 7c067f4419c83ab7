package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

/** Sets the PalSDK session active or inactive. */
class SetSessionActiveFunction : (Array<out Any?>, Promise) -> Unit {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    // A null or non-Boolean first argument makes this cast throw before the bridge call.
    val active = args[0] as Boolean
    PalSDKModuleBridge.setSessionActive(active, promise)
  }
}
