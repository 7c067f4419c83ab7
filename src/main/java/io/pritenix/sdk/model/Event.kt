/*
 * Defines the analytics event record and its catalogue of types, each tagged with an
 * applicability, plus helpers that build events and convert them to transfer objects. Callers go
 * from an Event.Type through toEvent, toAdEvent or toContentEvent to an Event, then through
 * toEventDto. The maps held by an Event are shared mutable state, and both name and toEventDto
 * change them in place.
 */
package io.pritenix.sdk.model

import io.pritenix.sdk.model.Event.Applicability.*
import io.pritenix.sdk.network.events.model.EventDto
import io.pritenix.sdk.time.Time

/**
 * Default arguments are evaluated on each call, so every map defaults to a fresh empty HashMap and
 * time defaults to the moment of construction.
 */
data class Event(
    val type: Event.Type,
    val metadata: HashMap<String, Any?> = hashMapOf(),
    val fluxData: HashMap<String, Any?> = hashMapOf(),
    val opsMetadata: HashMap<String, Any?> = hashMapOf(),
    val custom: HashMap<String, Any?> = hashMapOf(),
    val time: Long = Time.now(),
    val userDetails: HashMap<String, Any?> = hashMapOf(),
    val player: HashMap<String, Any?> = hashMapOf(),
    val ad: HashMap<String, Any?> = hashMapOf(),
    val video: HashMap<String, Any?> = hashMapOf(),
    val videoType: VideoType? = null,
    val targetSubConfigIds: Set<String>? = null,
    val vst: Boolean = false,
) {
    // For custom events the event name is taken from (and removed from) the metadata.
    val name: String
        get() {
            // Only the first read sees the key, because reading it deletes it. With
            // CustomEvent.event set to "tap", the first read gives "custom_tap" and any later read
            // gives "custom_event".
            return if (this.type == Event.Type.CustomEvent) {
                "custom_" + (this.metadata["CustomEvent.event"] ?: "event").also {
                    this.metadata.remove("CustomEvent.event")
                }
            } else {
                this.type.value
            }
        }

    enum class Applicability {
        AD, CT, CT_AD, SS
    }

    /**
     * Several constants share one wire value and differ only in applicability, such as MediaLoaded
     * and MediaLoadedAd, which are both "media_loaded". Because of this, name cannot tell them
     * apart, while uniqueName can. Constants given no second argument get CT_AD.
     */
    enum class Type(val value: String, val applicability: Applicability = Applicability.CT_AD) {
        AdBreakEnd("ad_break_end", AD),
        AdBreakStart("ad_break_start", AD),
        AdClick("ad_click", AD),
        AdSkip("ad_skip", AD),
        AdError("ad_error", AD),
        AdFluxData("ad_fluxData", AD),
        AdImpression("ad_impression", AD),
        AdPause("ad_pause", AD),
        AdPlay("ad_play", AD),
        AdRenditionChanged("ad_rendition_changed", AD),
        AdRequest("ad_request", AD),
        AudioTrackChanged("audio_track_changed"),
        BitrateChanged("bitrate_changed"),
        BufferEnd("buffer_end"),
        BufferStart("buffer_start"),
        CustomEvent("custom"),
        PritenixLoaded("pritenix_loaded", SS),
        Error("error"),
        ExitFullscreen("exit_fullscreen"),
        FluxData("FluxData"),
        Fullscreen("fullscreen"),
        Heartbeat("heartbeat"),
        Idle("idle"),
        MediaLoaded("media_loaded"),
        MediaLoadedAd("media_loaded", AD),
        MediaRequest("media_request"),
        Milestone("milestone"),
        Mute("mute"),
        Pause("pause"),
        Play("play"),
        PlayButton("play_btn"),
        PlayButtonAd("play_btn", AD),
        PlayRequest("play_request"),
        PlaybackCompleted("playback_complete"),
        PlaybackCompletedAd("playback_complete", AD),
        PlaybackError("playback_error"),
        PlaybackStart("playback_start"),
        PlaybackStartAd("playback_start", AD),
        PlayerReady("player_ready", CT),
        Playing("playing"),
        QualifiedView("qualified_view"),
        QualityChangeRequest("quality_change_request"),
        RenditionChange("rendition_change"),
        Resize("resize"),
        Resume("resume"),
        SeekEnd("seek_end"),
        SeekPosition("seek_position"),
        SeekStart("seek_start"),
        SessionEnd("session_end"),
        SessionStart("session_start"),
        StallEnded("stall_end"),
        StallStarted("stall_start"),
        Stop("stop"),
        Unmute("unmute"),
        VolumeChange("volume_change"),
        CastEnd("cast_end"),
        CastStart("cast_start")
    }
}

/**
 * This is the key in the custom map that uniqueId reads.
 */
const val CONTAINER_ID = "container_id"

val globalEvents = listOf(
    Event.Type.PritenixLoaded,
)

/**
 * The given maps are stored by reference, not copied, so later changes made through the caller's
 * map or through the Event show in both. customMetadata becomes the event's custom map, and
 * contentType becomes its videoType.
 */
fun Event.Type.toEvent(
    time: Long = Time.now(),
    customMetadata: HashMap<String, Any?> = hashMapOf(),
    metadata: HashMap<String, Any?> = hashMapOf(),
    fluxData: HashMap<String, Any?> = hashMapOf(),
    contentType: VideoType? = null,
    targetSubConfigIds: Set<String>? = null,
    vst: Boolean = false,
) =
    Event(
        type = this,
        metadata = metadata,
        fluxData = fluxData,
        custom = customMetadata,
        time = time,
        videoType = contentType,
        targetSubConfigIds = targetSubConfigIds,
        vst = vst
    )

/**
 * This works like toEvent with videoType fixed to AD, and toContentEvent below fixes it to
 * CONTENT.
 */
fun Event.Type.toAdEvent(
    time: Long = Time.now(),
    customMetadata: HashMap<String, Any?> = hashMapOf(),
    metadata: HashMap<String, Any?> = hashMapOf(),
    fluxData: HashMap<String, Any?> = hashMapOf(),
    targetSubConfigIds: Set<String>? = null,
    vst: Boolean = false,
) = this.toEvent(
    time,
    customMetadata,
    metadata,
    fluxData,
    VideoType.AD,
    targetSubConfigIds,
    vst = vst
)

fun Event.Type.toContentEvent(
    time: Long = Time.now(),
    customMetadata: HashMap<String, Any?> = hashMapOf(),
    metadata: HashMap<String, Any?> = hashMapOf(),
    fluxData: HashMap<String, Any?> = hashMapOf(),
    targetSubConfigIds: Set<String>? = null,
    vst: Boolean = false,
) = this.toEvent(
    time,
    customMetadata,
    metadata,
    fluxData,
    VideoType.CONTENT,
    targetSubConfigIds,
    vst = vst
)

/**
 * Joins the enum constant name with the applicability name. For example, MediaLoadedAd gives
 * "MediaLoadedAd_AD" and MediaLoaded gives "MediaLoaded_CT_AD".
 */
fun Event.Type.uniqueName() = "${this.name}_${this.applicability.name}"

/**
 * Uses the enum constant name, not the wire value, plus the container id from custom, or "0" when
 * that id is absent. For example, PlaybackStart with container_id 3 gives "PlaybackStart_3".
 */
fun Event.uniqueId() = "${this.type.name}_${(this.custom[CONTAINER_ID] ?: "0").toString()}"

/**
 * Writes eventCount into the event's own fluxData and reads name, which removes the name key for
 * custom events. Only opsMetadata is copied into a new map, and the other maps are passed on as
 * the same instances.
 */
fun Event.toEventDto(templatedId: String, eventCount: Int): EventDto = EventDto(
    eventId = templatedId,
    event = EventDto.Event(this.name, this.time, (this.fluxData.also{ it[FluxData.Type.EVENT_COUNT.value] = eventCount}), this.metadata),
    userDetails = this.userDetails,
    video = this.video,
    ad = this.ad,
    opsMetadata = HashMap(this.opsMetadata),
    player = this.player,
    custom = this.custom,
    targetSubConfigIds = this.targetSubConfigIds,
    vst = this.vst,
)
