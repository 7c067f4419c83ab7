/*
 * Ignores args and hands the Promise to PalSDKModuleBridge.destroyBridge; this function never
 * settles the promise itself.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

/** Destroys the PalSDK bridge. */
class DestroyBridgeFunction : (Array<out Any?>, Promise) -> Unit {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    PalSDKModuleBridge.destroyBridge(promise)
  }
}
