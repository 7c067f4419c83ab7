/*
 * Replaces a player's source by storing it as uncommitted, suspending in prepare, then resolving
 * any promise.
 */
package com.calmedex.mobile.playerv3

import com.calmedex.mobile.playerv3.player.VideoPlayer
import com.calmedex.mobile.playerv3.records.VideoSource
import expo.modules.kotlin.Promise

private suspend fun replaceImpl(self: VideoPlayer, source: VideoSource, promise: Promise?) {
  self.uncommittedSource = source
  self.prepare()
  // A null promise skips only this resolve.
  promise?.resolve()
}
