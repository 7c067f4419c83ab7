/*
 * Expo record holding an optional analytics event name and fullscreen flag, both defaulting to
 * null.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class PritenixAnalyticsEventConfig : Record {
  @Field
  var eventName: String? = null

  @Field
  var isFullscreen: Boolean? = null
}
