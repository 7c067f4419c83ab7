package io.pritenix.sdk.stateMachine

import io.pritenix.sdk.stateMachine.timeSync.model.State
import io.pritenix.sdk.time.Time
import kotlinx.coroutines.flow.SharedFlow

/**
 * The transitions and errors flows are hot, so collectors see only emissions after they subscribe,
 * beyond any replay. The setState timestamp default is evaluated on each call.
 */
interface StateMachine {
    /** The current state. */
    val currentState: State

    /** Hot stream of state transitions. */
    val transitions: SharedFlow<Transition>

    /** Hot stream of errors. */
    val errors: SharedFlow<Throwable>

    /** Set the initial state. */
    fun setInitialState(state: State)

    /** Transition to [newState] with an optional payload and timestamp. */
    fun setState(newState: State, payload: HashMap<String, Any?> = hashMapOf(), timestamp: Long = Time.now())

    /** Finish the state machine. */
    fun finish()

    /** Full history filtered by [state]. */
    fun stateHistory(state: State): List<Transition>

    /** Time spent in [state] up to [currentTime]. */
    fun stateTime(state: State, currentTime: Long = Time.now()): Long

    /** Clear the state history. */
    fun clearHistory()

    /** Define a per-state callbacks mapping. */
    fun defineState(mapping: StateMapping)
}
