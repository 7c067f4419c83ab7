/*
 * Ignores args and hands the Promise to PalSDKModuleBridge.resetSession; this function never
 * settles it itself.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

/** Resets the PalSDK session. */
class ResetSessionFunction : (Array<out Any?>, Promise) -> Unit {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    PalSDKModuleBridge.resetSession(promise)
  }
}
