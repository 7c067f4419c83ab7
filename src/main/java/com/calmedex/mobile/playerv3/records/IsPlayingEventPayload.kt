/*
 * Event payload with the current playing state and the previous one, which may be null.
 */
package com.calmedex.mobile.playerv3.records

import expo.modules.kotlin.records.Field

class IsPlayingEventPayload(
  @Field
  val isPlaying: Boolean,
  @Field
  val oldIsPlaying: Boolean?
) : VideoEventPayload
