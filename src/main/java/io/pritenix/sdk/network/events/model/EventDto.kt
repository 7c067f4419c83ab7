/*
 * Models one event payload for kotlinx.serialization: an EventDto wraps a single nested Event plus
 * named maps of context, and the serializer the plugin generates writes each property under its
 * snake_case key. Map values go through AnySerializer so that values of mixed types can sit in one
 * map.
 */
package io.pritenix.sdk.network.events.model

import io.pritenix.sdk.utils.AnySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class EventDto(
    @SerialName("customer_code") private var customerCode: String? = "",
    @SerialName("configuration_id")
    private val configurationId: String = "",
    @SerialName("event_id")
    val eventId: String? = null,
    @SerialName("event")
    val event: Event,
    @SerialName("user_details")
    val userDetails: HashMap<String, @Serializable(with = AnySerializer::class) Any?>? = null,
    @SerialName("device")
    val device: HashMap<String, @Serializable(with = AnySerializer::class) Any?>? = null,
    @SerialName("geo_location")
    private val geoLocation: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("network")
    private val network: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("video")
    val video: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("ad")
    val ad: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("page")
    private val page: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("ops_metadata")
    val opsMetadata: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("cdn")
    private val cdn: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("player")
    public val player: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("custom")
    val custom: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @SerialName("cmcd")
    private val cmcd: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
    @Transient
    val targetSubConfigIds: Set<String>? = null,
    @Transient
    val vst: Boolean = false
) {
    // Here property names differ from the JSON keys: fluxData is written as "metrics" and metaData
    // as "attributes". The type and timestamp properties keep their own names and have no
    // defaults, so decoding requires both.
    @Serializable
    data class Event(
        val type: String,
        val timestamp: Long,
        @SerialName("metrics")
        val fluxData: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf(),
        @SerialName("attributes")
        val metaData: HashMap<String, @Serializable(with = AnySerializer::class) Any?> = hashMapOf()
    )
}
