/*
 * Typed extension properties and flows over PreferenceStore that track playback position, content
 * and ad playback flags, heartbeat timing, ad-break totals, and mute and volume state. Each
 * property maps to one Preference.Type key: reads go through get, writes through put with a
 * type-to-value pair, and clearing goes through reset. The flows wrap observe on the same keys, so
 * a write through a property reaches any observer of that key. observeChanges narrows a key's
 * stream to changes between two distinct non-null values, and onPreferenceChanged turns a stream
 * into a callback running in a caller-supplied scope.
 */
package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.Preference
import io.pritenix.sdk.model.to
import io.pritenix.sdk.stateMachine.timeSync.model.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Non-nullable getters fall back to 0, 0L or false while the key is unset, so a counter bumped
 * with += on a fresh store goes from 0 to 1.
 */
inline var PreferenceStore.ctPosUpdateTime: Long
    get() = get(Preference.Type.LastContentUpdateDuration) ?: 0L
    set(value) = put(Preference.Type.LastContentUpdateDuration to value)

inline var PreferenceStore.ctPlayedCount: Int
    get() = get(Preference.Type.ContentPlayed) ?: 0
    set(value) = put(Preference.Type.ContentPlayed to value)

inline var PreferenceStore.ctRequestedCount: Int
    get() = get(Preference.Type.ContentRequested) ?: 0
    set(value) = put(Preference.Type.ContentRequested to value)

inline var PreferenceStore.isStalling: Boolean
    get() = get(Preference.Type.IsStalling) ?: false
    set(value) = put(Preference.Type.IsStalling to value)

inline var PreferenceStore.isAdStarted: Boolean
    get() = get(Preference.Type.IsAdStarted) ?: false
    set(value) = put(Preference.Type.IsAdStarted to value)

inline var PreferenceStore.isAdPaused: Boolean
    get() = get(Preference.Type.IsAdPaused) ?: false
    set(value) = put(Preference.Type.IsAdPaused to value)

inline var PreferenceStore.isContentStarted: Boolean
    get() = get(Preference.Type.IsCtStarted) ?: false
    set(value) = put(Preference.Type.IsCtStarted to value)

inline var PreferenceStore.isContentPaused: Boolean
    get() = get(Preference.Type.IsCtPaused) ?: false
    set(value) = put(Preference.Type.IsCtPaused to value)

inline var PreferenceStore.ctPlayingPos: Long?
    get() = get(Preference.Type.PlayHead)
    set(value) {
        // Assigning null does nothing, so the last stored play head is kept. This differs from
        // isMuted and volume, where null clears the key.
        if (value != null) {
            put(Preference.Type.PlayHead to value)
        }
    }

inline var PreferenceStore.lastDurUpdateTime: Long
    get() = get(Preference.Type.LastDurUpdateTime) ?: 0L
    set(value) = put(Preference.Type.LastDurUpdateTime to value)

inline var PreferenceStore.adPosUpdateTime: Long
    get() = get(Preference.Type.AdPosUpdateTime) ?: 0L
    set(value) = put(Preference.Type.AdPosUpdateTime to value)

inline var PreferenceStore.currState: State?
    get() = get(Preference.Type.CurrentState)
    set(value) {
        // As with ctPlayingPos, assigning null leaves the previous state stored. The getter yields
        // null only while no state has been written.
        if (value != null) {
            put(Preference.Type.CurrentState to value)
        }
    }

inline var PreferenceStore.heartbeatCount: Int
    get() = get(Preference.Type.HeartbeatCount) ?: 0
    set(value) = put(Preference.Type.HeartbeatCount to value)

inline var PreferenceStore.nextHeartbeatTime: Long
    get() = get(Preference.Type.NextHeartBeatTime) ?: 0L
    set(value) = put(Preference.Type.NextHeartBeatTime to value)

inline var PreferenceStore.isMuted: Boolean?
    get() = get(Preference.Type.IsMuted)
    set(value) {
        // Null clears the key with reset instead of being ignored, so the getter returns null
        // again afterwards.
        if (value == null) {
            reset(Preference.Type.IsMuted)
        } else {
            put(Preference.Type.IsMuted to value)
        }
    }

inline var PreferenceStore.volume: Int?
    get() = get(Preference.Type.Volume)
    set(value) {
        if (value == null) {
            reset(Preference.Type.Volume)
        } else {
            put(Preference.Type.Volume to value)
        }
    }

inline var PreferenceStore.totalAdBreakTime: Long
    get() = get(Preference.Type.TotalAdBreakTime) ?: 0L
    set(value) = put(Preference.Type.TotalAdBreakTime to value)

inline var PreferenceStore.totalAdPlaybackTime: Long
    get() = get(Preference.Type.TotalAdPlaybackTime) ?: 0L
    set(value) = put(Preference.Type.TotalAdPlaybackTime to value)

inline var PreferenceStore.activeSinceLastHeartbeat: Boolean
    get() = get(Preference.Type.LastUpdateDuration) ?: false
    set(value) = put(Preference.Type.LastUpdateDuration to value)

inline var PreferenceStore.isPlayingAd: Boolean
    get() = get(Preference.Type.IsPlayingAd) ?: false
    set(value) = put(Preference.Type.IsPlayingAd to value)

inline var PreferenceStore.isAdLoaded: Boolean
    get() = get(Preference.Type.IsAdLoaded) ?: false
    set(value) = put(Preference.Type.IsAdLoaded to value)

// Emits only when the value changes from one non-null value to a different non-null value.
fun <T> PreferenceStore.observeChanges(type: Preference.Type): Flow<T> {
    return flow {
        // Seeding with the value present when collection starts means the first observed value is
        // compared with it rather than emitted outright.
        var old: T? = get(type)
        observe<T>(type).collect { new ->
            val previous = old
            // old is updated before the check, so a null in between breaks the chain: 5, null, 7
            // emits nothing, because 7 is compared with null.
            old = new
            // For the sequence 5, 5, 7, 7, 3 this emits only 7 and then 3.
            if (previous != null && new != null && previous != new) {
                emit(new)
            }
        }
    }
}

val PreferenceStore.observeIsMuted
    get() = observe<Boolean?>(Preference.Type.IsMuted)

val PreferenceStore.observeVolume
    get() = observe<Int?>(Preference.Type.Volume)

val PreferenceStore.observeVolumeChanges
    get() = observeChanges<Int>(Preference.Type.Volume)

val PreferenceStore.observeMuteChanges
    get() = observeChanges<Boolean>(Preference.Type.IsMuted)

/**
 * Absent values become false, matching the property getters. observeIsMuted and observeVolume
 * above keep null, so a reset stays visible to their collectors.
 */
val PreferenceStore.observeIsPlayingAd
    get() = observe<Boolean>(Preference.Type.IsPlayingAd).map { it ?: false }

val PreferenceStore.observeIsAdPaused
    get() = observe<Boolean>(Preference.Type.IsAdPaused).map { it ?: false }

val PreferenceStore.observeIsContentPaused
    get() = observe<Boolean>(Preference.Type.IsCtPaused).map { it ?: false }

val PreferenceStore.observeIsAdStarted
    get() = observe<Boolean>(Preference.Type.IsAdStarted).map { it ?: false }

val PreferenceStore.observeIsContentStarted
    get() = observe<Boolean>(Preference.Type.IsCtStarted).map { it ?: false }

val PreferenceStore.observeCurrState
    get() = observe<State>(Preference.Type.CurrentState)

/**
 * Collection runs in scope until the returned Job or the scope is cancelled. Every value from
 * observe, null included, reaches onChanged without the filtering that observeChanges applies.
 */
fun <T> PreferenceStore.onPreferenceChanged(
    type: Preference.Type, scope: CoroutineScope, onChanged: (T?) -> Unit
): Job = scope.launch { observe<T>(type).collect { onChanged(it) } }
