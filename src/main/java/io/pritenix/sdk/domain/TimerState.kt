package io.pritenix.sdk.domain

import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.uniqueName

data class TimerState(val state: State) {
    enum class State { STARTED, PULSE, STOPPED }
}

/** When an event of a type (its unique name) was sent. */
data class EventEntry(val type: String, val time: Long)

fun Event.toEntry() = EventEntry(type.uniqueName(), time)

fun since(entry: EventEntry, current: Long): Long = current - entry.time
