/*
 * Tears down the PalSDK bridge first, then destroys KickIvsPlayerV2Manager, always in that order.
 */
package com.calmedex.mobile.kickivsplayerv2

class DestroyAction : () -> Unit {
  override operator fun invoke() {
    PalSDKManager.destroyBridge()
    KickIvsPlayerV2Manager.destroy()
  }
}
