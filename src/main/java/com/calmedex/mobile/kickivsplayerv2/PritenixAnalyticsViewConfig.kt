/*
 * Expo module record whose @Field properties receive the view's Pritenix analytics and MediaTailor
 * settings; every field is nullable, so props that are not set stay null.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class PritenixAnalyticsViewConfig : Record {
  @Field var configurationId: String? = null
  @Field var metadata: String? = null
  @Field var isProduction: Boolean? = null
  @Field var mediaTailorContentUrl: String? = null
  @Field var mediaTailorIsLivestream: Boolean? = null
  @Field var mediaTailorPalNonce: String? = null
  @Field var mediaTailorTrackingUrl: String? = null
  @Field var mediaTailorUserAgent: String? = null
}
