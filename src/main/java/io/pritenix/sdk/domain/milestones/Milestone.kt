/*
 * Contract for progress trackers: setTarget loads triggers, updateProgress publishes each reached
 * trigger through stateUpdate, and reset clears the targets and republishes DUMMY_EVENT_TRIGGER.
 */
package io.pritenix.sdk.domain.milestones

import io.pritenix.sdk.model.EventTriggerWithSubConfigIds
import kotlinx.coroutines.flow.StateFlow

val DUMMY_EVENT_TRIGGER = EventTriggerWithSubConfigIds(0.0, emptySet())

interface Milestone {
    val stateUpdate: StateFlow<EventTriggerWithSubConfigIds>
    fun setTarget(target: List<EventTriggerWithSubConfigIds>)
    fun updateProgress(progress: Double, duration: Double)
    fun reset()
}
