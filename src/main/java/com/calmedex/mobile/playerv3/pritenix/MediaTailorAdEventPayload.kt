/*
 * Carries one ad event's fields as an Expo record, where each @Field property maps to a same-named
 * key when the record is passed through Expo's record conversion, and it is also Serializable.
 */
package com.calmedex.mobile.playerv3.pritenix

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments. The text durations
 * default to "PT0S", an ISO 8601 zero duration, which agrees with the 0.0 defaults of their paired
 * seconds fields.
 */
class MediaTailorAdEventPayload(
  @Field val type: String = "",
  @Field val elapsedTime: Double = 0.0,
  @Field val clickThroughUrl: String? = null,
  @Field val endPosition: Double = 0.0,
  @Field val availId: String? = null,
  @Field val adIndex: Int = 0,
  @Field val adCount: Int = 0,
  @Field val skipOffsetInSeconds: Double = 0.0,
  @Field val adId: String = "",
  @Field val adParameters: String = "",
  @Field val adProgramDateTime: String? = null,
  @Field val adSystem: String = "",
  @Field val adTitle: String = "",
  @Field val adVerifications: List<Map<String, Any?>> = emptyList(),
  @Field val companionAds: List<Map<String, Any?>> = emptyList(),
  @Field val creativeId: String = "",
  @Field val creativeSequence: String = "",
  @Field val duration: String = "PT0S",
  @Field val durationInSeconds: Double = 0.0,
  @Field val extensions: List<Map<String, Any?>> = emptyList(),
  @Field val icons: List<Map<String, Any?>> = emptyList(),
  @Field val mediaFiles: Map<String, Any?> = mapOf("mediaFilesList" to emptyList<Any>(), "mezzanine" to ""),
  @Field val skipOffset: String? = null,
  @Field val startTime: String = "PT0S",
  @Field val startTimeInSeconds: Double = 0.0,
  @Field val trackingEvents: List<Map<String, Any?>> = emptyList(),
  @Field val vastAdId: String = "",
) : Record, Serializable
