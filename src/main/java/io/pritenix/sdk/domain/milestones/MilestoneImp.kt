/*
 * Tracks percentage-based triggers. updateProgress turns progress into a percentage of duration
 * and emits every pending trigger at or below it on stateUpdate. It then removes those triggers
 * from the pending list, so each fires at most once per setTarget.
 */
package io.pritenix.sdk.domain.milestones

import io.pritenix.sdk.model.EventTriggerWithSubConfigIds
import io.pritenix.sdk.utils.dividedBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class MilestoneImp : Milestone {

    private val _milestoneState = MutableStateFlow(MilestoneState())
    private val _state = MutableStateFlow(DUMMY_EVENT_TRIGGER)

    override val stateUpdate: StateFlow<EventTriggerWithSubConfigIds> = _state.asStateFlow()

    override fun setTarget(target: List<EventTriggerWithSubConfigIds>) {
        _milestoneState.update { MilestoneState(milestones = target) }
    }

    override fun updateProgress(progress: Double, duration: Double) {
        // A zero or negative duration is ignored and leaves the pending triggers untouched.
        if (duration <= 0) return
        // Milestone triggers are percentages of the duration
        val currentPercentage = progress * 100 dividedBy duration
        _milestoneState.update { current ->
            val emitted = current.milestones.filter { it.trigger <= currentPercentage }
            emitted.forEach { value -> _state.tryEmit(value) }
            current.copy(
                milestones = current.milestones.minus(emitted.toSet())
            )
        }
    }

    override fun reset() {
        _milestoneState.update { MilestoneState() }
        _state.tryEmit(DUMMY_EVENT_TRIGGER)
    }

    private data class MilestoneState(
        val milestones: List<EventTriggerWithSubConfigIds> = emptyList(),
        val lastEmitted: EventTriggerWithSubConfigIds = DUMMY_EVENT_TRIGGER,
    )
}
