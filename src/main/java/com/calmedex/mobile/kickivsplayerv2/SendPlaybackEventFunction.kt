/*
 * Reads the first argument as a nullable String event state and forwards it, with the Promise, to
 * PalSDKModuleBridge.sendPlaybackEvent.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

/** Sends a playback event to PalSDK. */
class SendPlaybackEventFunction : (Array<out Any?>, Promise) -> Unit {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    val eventState = args[0] as String?
    PalSDKModuleBridge.sendPlaybackEvent(eventState, promise)
  }
}
