/*
 * Serializable request body pairing a configuration id and app session id, under snake_case JSON
 * keys, with rate values.
 */
package io.pritenix.sdk.network.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SamplingRequestDto(@SerialName("configuration_id") val configurationId: String,
                              @SerialName("app_session_id") val appSessionId: String,
                              val rates: List<Double>){}
