/*
 * Tracks one current session in a StateFlow. The session is created lazily and replaced after a
 * period of inactivity. currentSession only creates a session when there is none.
 * currentSessionForEvent also records each event time and starts a new session when there is none
 * or the gap since the last event is larger than the threshold. endSession clears the state, so
 * the next call of either method starts fresh.
 */
package io.pritenix.sdk.domain

import io.pritenix.sdk.randomUUID
import io.pritenix.sdk.time.Time
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SessionManager(private var inactivityThresholdMs: Int? = null) {

    data class Session(
        val time: Long = Time.now(),
        val id: String = randomUUID(),
        val lastEventTime: Long? = null
    ) {
        fun isInactive(nowMs: Long, thresholdMs: Int): Boolean {
            // A session with no recorded event never counts as inactive. The comparison is strict:
            // with a threshold of 1000 and a last event at 5000, time 6000 is still active and
            // 6001 is inactive.
            val lastTime = lastEventTime ?: return false
            return nowMs - lastTime > thresholdMs
        }
    }

    
    private val _session = MutableStateFlow<Session?>(null)

    
    private var onNewSession: (suspend () -> Unit)? = null

    fun setOnNewSession(handler: suspend () -> Unit) {
        onNewSession = handler
    }

    fun setInactivityThresholdMs(thresholdMs: Int?) {
        inactivityThresholdMs = thresholdMs
    }

    fun currentSession(): Session {
        _session.value?.let { return it }
        var created: Session? = null
        // The update lambda can run again under contention, so created holds whichever session it
        // last built. Reading value first returns the session that another thread may have
        // installed since.
        _session.update { current ->
            current ?: Session().also { created = it }
        }
        return _session.value ?: created!!
    }

    fun restartSession(): Session {
        endSession()
        return currentSession()
    }

    
    suspend fun currentSessionForEvent(eventTimeMs: Long = Time.now()): Session {
        val threshold = inactivityThresholdMs
        var isNew = false
        var updated: Session? = null
        // isNew and updated are reassigned on each pass of the lambda, so after update they
        // describe the attempt that was stored.
        _session.update { current ->
            val next = when {
                current == null -> {
                    isNew = true
                    Session(time = eventTimeMs, lastEventTime = eventTimeMs)
                }
                threshold != null && current.isInactive(eventTimeMs, threshold) -> {
                    isNew = true
                    Session(time = eventTimeMs, lastEventTime = eventTimeMs)
                }
                else -> {
                    isNew = false
                    val lastTs = current.lastEventTime
                    // An earlier or equal timestamp leaves lastEventTime unchanged, so it never
                    // moves backward.
                    if (lastTs == null || eventTimeMs > lastTs) {
                        current.copy(lastEventTime = eventTimeMs)
                    } else {
                        current
                    }
                }
            }
            updated = next
            next
        }
        val result = updated ?: _session.value!!
        
        // The suspending handler runs after the update has finished, because the update lambda
        // cannot suspend and may be retried.
        if (isNew) {
            onNewSession?.invoke()
        }
        
        return result
    }

    fun endSession() {
        _session.update { null }
    }

    val isAlive: Boolean
        get() = _session.value != null
}
