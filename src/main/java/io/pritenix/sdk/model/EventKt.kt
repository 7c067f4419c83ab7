/*
 * Builds Event values from an Event.Type, derives string names and ids for events, and converts an
 * Event into the EventDto of the network layer. The ad and content builders only fix the video
 * type and then delegate to toEvent, so all three share its defaults. toEventDto adds the caller's
 * event count to the flux data and copies the remaining parts of the Event into the DTO.
 */
@file:JvmName("EventKt")

package io.pritenix.sdk.model

import io.pritenix.sdk.network.events.model.EventDto
import io.pritenix.sdk.time.Time

const val CONTAINER_ID = "container_id"

/**
 * Defaults are evaluated per call, so each call gets the current Time.now() and fresh empty maps;
 * contentType stays null unless a caller sets it.
 */
fun Event.Type.toEvent(
    time: Long = Time.now(),
    customMetadata: HashMap<String, Any?> = hashMapOf(),
    metadata: HashMap<String, Any?> = hashMapOf(),
    fluxData: HashMap<String, Any?> = hashMapOf(),
    contentType: VideoType? = null
): Event {
    return Event(this, metadata = metadata, fluxData = fluxData, custom = customMetadata, time = time, videoType = contentType)
}

fun Event.Type.toAdEvent(
    time: Long = Time.now(),
    customMetadata: HashMap<String, Any?> = hashMapOf(),
    metadata: HashMap<String, Any?> = hashMapOf(),
    fluxData: HashMap<String, Any?> = hashMapOf()
): Event {
    return toEvent(time, customMetadata, metadata, fluxData, VideoType.AD)
}

fun Event.Type.toContentEvent(
    time: Long = Time.now(),
    customMetadata: HashMap<String, Any?> = hashMapOf(),
    metadata: HashMap<String, Any?> = hashMapOf(),
    fluxData: HashMap<String, Any?> = hashMapOf()
): Event {
    return toEvent(time, customMetadata, metadata, fluxData, VideoType.CONTENT)
}

val globalEvents = listOf(
    Event.Type.PritenixLoaded
)

/**
 * Joining with applicability keeps the same type under different applicability distinct.
 */
fun Event.Type.uniqueName() = name + '_' + applicability.name
/**
 * With no CONTAINER_ID in custom the suffix is "0", so PritenixLoaded becomes "PritenixLoaded_0".
 */
fun Event.uniqueId() = type.name + '_' + (custom[CONTAINER_ID] ?: "0")

fun Event.toEventDto(templatedId: String, eventCount: Int): EventDto {
    val name = name
    val metadata = metadata
    val fluxData = fluxData

    // The count is stored under the EVENT_COUNT key before the map is placed into EventDto.Event.
    fluxData[FluxData.Type.EVENT_COUNT.value] = eventCount

    val event = EventDto.Event(
        name,
        time,
        fluxData,
        metadata
    )

    val custom = custom
    val userDetails = userDetails
    val videoDetails = video
    val adDetails = ad
    val playerDetails = player
    val opsMetadata = opsMetadata

    return EventDto(
        eventId = templatedId,
        event = event,
        userDetails = userDetails,
        video = videoDetails,
        ad = adDetails,
        opsMetadata = opsMetadata,
        player = playerDetails,
        custom = custom
    )
}
