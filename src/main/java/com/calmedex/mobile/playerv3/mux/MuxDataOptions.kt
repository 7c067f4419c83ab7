package com.calmedex.mobile.playerv3.mux

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

/**
 * Mux Data options supplied by the host. An empty [environmentKey] disables monitoring; each
 * optional map sets CustomerData fields by their Mux field name.
 */
class MuxDataOptions(
  @Field val environmentKey: String = "",
  @Field val automaticErrorTracking: Boolean = true,
  @Field val playerData: Map<String, Any?>? = null,
  @Field val videoData: Map<String, Any?>? = null,
  @Field val viewData: Map<String, Any?>? = null,
  @Field val viewerData: Map<String, Any?>? = null,
  @Field val customData: Map<String, Any?>? = null
) : Record, Serializable
