/*
 * Schedules periodic heartbeat callbacks during playback. Player-state and playhead notifications
 * set a deadline of Time.now() plus configInterval and set a continuation flag. checkHeartbeat
 * fires the callback once that deadline passes, but sets a new deadline only if continuation was
 * signalled since the last beat. A nextHeartbeatTime of 0 means nothing is scheduled. Both values
 * live in one MutableStateFlow that changes only through update. After clear drops the callbacks,
 * the notification and check methods return early.
 */
package io.pritenix.sdk.domain.heartbeat

import io.pritenix.sdk.time.Time
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class HeartBeat(
    private var fireHeartbeatEvent: (() -> Unit)?,
    private val configInterval: Long,
    private var isContentSessionEnding: (() -> Boolean)?,
    private var isContentOrAdPlaying: (() -> Boolean)?
) {

    private val state = MutableStateFlow(State())

    fun onPlayerStateChange() {
        val ending = isContentSessionEnding ?: return
        val playing = isContentOrAdPlaying ?: return
        state.update { current ->
            if (ending()) {
                // Only the schedule is cleared; the continuation flag is kept
                current.copy(nextHeartbeatTime = 0)
            } else if (playing() && current.nextHeartbeatTime == 0L) {
                current.copy(nextHeartbeatTime = Time.now() + configInterval, heartbeatContinuation = true)
            } else {
                current.copy(heartbeatContinuation = true)
            }
        }
    }

    fun onPlayHeadUpdate() {
        val playing = isContentOrAdPlaying ?: return
        state.update { current ->
            if (!playing()) {
                current
            } else if (current.nextHeartbeatTime == 0L) {
                current.copy(nextHeartbeatTime = Time.now() + configInterval, heartbeatContinuation = true)
            } else {
                current.copy(heartbeatContinuation = true)
            }
        }
    }

    fun checkHeartbeat() {
        val fire = fireHeartbeatEvent ?: return
        val now = Time.now()
        var shouldFire = false
        // update can rerun its lambda, so shouldFire is reset inside it, and fire is called only
        // after the update has committed.
        state.update { current ->
            shouldFire = false
            // Example with configInterval 1000: a deadline of 5000 checked at 4999 keeps the
            // state. At 5000 with continuation set, it fires and moves the deadline to 6000. With
            // no playhead update before 6000, the next due check clears the schedule without
            // firing.
            if (current.nextHeartbeatTime <= 0 || now < current.nextHeartbeatTime) {
                current
            } else if (current.heartbeatContinuation) {
                // Schedule the next beat and fire only while playback keeps signalling continuation
                shouldFire = true
                current.copy(nextHeartbeatTime = Time.now() + configInterval, heartbeatContinuation = false)
            } else {
                current.copy(nextHeartbeatTime = 0, heartbeatContinuation = false)
            }
        }
        if (shouldFire) {
            fire()
        }
    }

    fun stopHeartbeat() {
        state.update { State() }
    }

    fun restartHeartbeat() {
        state.update { it.copy(nextHeartbeatTime = Time.now() + configInterval, heartbeatContinuation = true) }
    }

    fun clear() {
        stopHeartbeat()
        fireHeartbeatEvent = null
        isContentSessionEnding = null
        isContentOrAdPlaying = null
    }

    private data class State(
        val nextHeartbeatTime: Long = 0,
        val heartbeatContinuation: Boolean = false
    )

}
