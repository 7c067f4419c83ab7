/*
 * Expo record holding analytics view settings sent from JavaScript; any field the caller omits
 * stays null.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class MuxAnalyticsViewConfig : Record {
  @Field
  var environmentKey: String? = null

  @Field
  var metadata: String? = null

  @Field
  var playbackMode: String? = null
}
