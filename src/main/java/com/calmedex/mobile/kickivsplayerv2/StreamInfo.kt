package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Expo record with the audio notification's text: the stream title and its channel.
 */
class StreamInfo : Record {
  @Field
  var title: String? = null

  @Field
  var channel: String? = null
}
