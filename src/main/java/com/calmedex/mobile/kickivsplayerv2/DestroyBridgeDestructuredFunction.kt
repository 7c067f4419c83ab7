/*
 * Casts the first argument to Promise, hands it to PalSDKModuleBridge.destroyBridge and returns
 * Unit; a wrong type throws.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

class DestroyBridgeDestructuredFunction : (Array<out Any?>) -> Any? {
  override fun invoke(args: Array<out Any?>): Any? {
    val promise = args[0] as Promise
    PalSDKModuleBridge.destroyBridge(promise)
    return Unit
  }
}
