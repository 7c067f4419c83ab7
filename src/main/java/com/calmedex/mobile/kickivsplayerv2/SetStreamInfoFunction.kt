/*
 * Passes the first argument, as nullable StreamInfo, to KickIvsPlayerV2Manager.setStreamInfo, then
 * resolves the promise with no value.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

class SetStreamInfoFunction : (Array<out Any?>, Promise) -> Unit {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    val info = args[0] as StreamInfo?
    KickIvsPlayerV2Manager.setStreamInfo(info)
    promise.resolve()
  }
}
