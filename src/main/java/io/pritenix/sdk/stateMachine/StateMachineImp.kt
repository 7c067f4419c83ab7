/*
 * Holds one current State and moves it only where the current state's mapping lists the target,
 * recording each accepted move with the caller's timestamp; a refused move emits a
 * NoMappingException on errors and changes nothing. The mapping table and history are replaced
 * whole through compare-and-set retry loops. History drives stateTime, and finish clears both and
 * returns to IDLE.
 */
package io.pritenix.sdk.stateMachine

import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.stateMachine.timeSync.model.State
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class StateMachineImp : StateMachine {

    private val history = MutableStateFlow<List<Transition>>(emptyList())

    private val _currentState = MutableStateFlow<State>(State.Content.IDLE)
    override val currentState: State get() = _currentState.value

    private val errorFlow = MutableSharedFlow<Throwable>(1)
    override val errors: SharedFlow<Throwable> get() = errorFlow.asSharedFlow()

    /**
     * DROP_OLDEST lets tryEmit always succeed; new collectors get only the latest transition.
     */
    private val transitionFlow = MutableSharedFlow<Transition>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val transitions: SharedFlow<Transition> = transitionFlow.asSharedFlow()

    private val stateMappings = MutableStateFlow<Map<State, StateMapping>>(emptyMap())

    /**
     * Define a state mapping once for each state.
     */
    override fun defineState(mapping: StateMapping) {
        // Retries when another thread swapped the map meanwhile, so concurrent definitions
        // survive; redefining a state replaces its mapping.
        while (true) {
            val oldMappings = stateMappings.value
            val newMappings = oldMappings.toMutableMap()
            newMappings[mapping.state] = mapping
            if (stateMappings.compareAndSet(oldMappings, newMappings)) break
        }
    }

    override fun setInitialState(state: State) {
        _currentState.value = state
    }

    override fun stateHistory(state: State): List<Transition> {
        // Sorted since timestamps come from callers; keeps moves both into and out of the state.
        return history.value.sortedBy { it.timestamp }.filter {
            it.newState == state || it.oldState == state
        }
    }

    /**
     * Sums entry-to-exit spans: in 1000, out 1500, in 3000, out 3100 gives 600; a total under 200
     * becomes 0, then the open span is added if the state is current.
     */
    override fun stateTime(state: State, currentTime: Long): Long {
        var startTime: Long? = null
        var spentOnState = 0L
        val filteredHistory = stateHistory(state)

        filteredHistory.forEach {
            if (it.newState == state) {
                startTime = startTime ?: it.timestamp
            } else if (it.oldState == state) {
                // An exit with no prior entry, as after setInitialState, adds nothing.
                val startTimeValue = startTime
                if (startTimeValue != null) {
                    val endTime = it.timestamp
                    spentOnState += endTime - startTimeValue
                    startTime = null
                }
            }
        }

        // Durations shorter than 200 ms are counted as zero
        if (spentOnState < 200L) spentOnState = 0

        if (currentState == state) spentOnState += currentStateTime(currentTime)
        return spentOnState
    }

    private fun currentStateTime(currentTime: Long): Long {
        // Measures from the latest entry into the current state, 0 if none: entered at 5000,
        // currentTime 5150 gives 0, 6000 gives 1000.
        val current = history.value.findLast { it.newState == currentState }

        current?.let {
            var startTime = it.timestamp
            val spentOnState = currentTime - startTime
            // Durations shorter than 200 ms are counted as zero
            if (spentOnState < 200L) return 0
            return spentOnState
        }
        return 0L
    }

    override fun clearHistory() {
        while (true) {
            val oldValue = history.value
            val newList = emptyList<Transition>()
            if (history.compareAndSet(oldValue, newList)) break
        }
    }

    override fun setState(newState: State, payload: HashMap<String, Any?>, timestamp: Long) {
        val oldState = _currentState.value
        // Moving to the same state is a silent no-op, not an error.
        if (newState == oldState) return
        val mappings = stateMappings.value
        val sourceMapping = mappings[oldState]
        val destinationMapping = mappings[newState]

        if (sourceMapping?.transactions?.contains(newState) == true) {
            // do transition
            val transition = Transition(
                oldState, newState, payload, timestamp
            )
            while (true) {
                val oldValue = history.value
                val newValue = oldValue + transition
                if (history.compareAndSet(oldValue, newValue)) break
            }

            // History and flow first, then onExit while currentState is still old, then the
            // switch, then onEntry under the new state.
            transitionFlow.tryEmit(transition)
            sourceMapping.onExit(transition)
            _currentState.value = newState
            destinationMapping?.onEntry?.invoke(transition)
            logger.v("Transition: $transition")
        } else {
            val transitionError = NoMappingException(oldState, newState)
            logger.v("TransitionError: $transitionError")
            errorFlow.tryEmit(transitionError)
        }
    }

    /**
     * Afterwards every move away from IDLE fails until states are defined again.
     */
    override fun finish() {
        while (true) {
            val oldMappings = stateMappings.value
            val newMappings = emptyMap<State, StateMapping>()
            if (stateMappings.compareAndSet(oldMappings, newMappings)) break
        }
        clearHistory()
        _currentState.value = State.Content.IDLE
    }

}
