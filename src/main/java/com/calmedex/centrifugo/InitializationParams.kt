/*
 * Holds the connection URLs, auth URLs, client id and headers as an Expo record, and any unset
 * field keeps its empty default.
 */
package com.calmedex.centrifugo

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class InitializationParams : Record {
  @Field val connectionUrl: String = ""
  @Field val connectionAuthUrl: String = ""
  @Field val channelAuthUrl: String = ""
  @Field val clientId: String = ""
  @Field val headers: Map<String, String> = emptyMap()
}
