/*
 * Tracks triggers against raw progress rather than a percentage. Each updateProgress emits every
 * pending criterion whose trigger is at or below progress on stateUpdate, then drops it. Each
 * criterion therefore fires once until setTarget or reset replaces the list.
 */
package io.pritenix.sdk.domain.milestones

import io.pritenix.sdk.model.EventTriggerWithSubConfigIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class QualifiedMilestoneImp : Milestone {
    private val _criteriaState = MutableStateFlow(CriteriaState())
    private val _state = MutableStateFlow(DUMMY_EVENT_TRIGGER)
    override val stateUpdate: StateFlow<EventTriggerWithSubConfigIds> = _state.asStateFlow()

    override fun setTarget(target: List<EventTriggerWithSubConfigIds>) {
        _criteriaState.update { CriteriaState(criteria = target) }
    }

    override fun updateProgress(progress: Double, duration: Double) {
        // Progress of exactly 0.0 is ignored, so a trigger of 0 is only reached on a later nonzero
        // update; duration is never read.
        if (progress == 0.0) return
        _criteriaState.update { current ->
            if (current.criteria.isEmpty()) {
                current
            } else {
                // Criteria triggers are compared against the raw progress value
                val reached = current.criteria.filter { it.trigger <= progress }
                reached.forEach { value -> _state.tryEmit(value) }
                current.copy(criteria = current.criteria.minus(reached.toSet()))
            }
        }
    }

    override fun reset() {
        _criteriaState.update { CriteriaState() }
        _state.tryEmit(DUMMY_EVENT_TRIGGER)
    }

    private data class CriteriaState(
        val criteria: List<EventTriggerWithSubConfigIds> = emptyList(),
        val lastEmitted: Int = 0
    )
}
