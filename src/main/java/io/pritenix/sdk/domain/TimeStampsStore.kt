/*
 * Records timestamped events in insertion order and answers per-type-id queries on the latest
 * event and elapsed time.
 */
package io.pritenix.sdk.domain

import io.pritenix.sdk.time.Time
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class TimeStampsStore {

    private val events = MutableStateFlow<List<EventEntry>>(emptyList())

    fun addEvent(entry: EventEntry) {
        events.update { it + entry }
    }

    fun lastEventTimeBy(id: String): Long? = events.value.findLast { it.type == id }?.time
    fun lastEventBy(id: String): EventEntry? = events.value.findLast { it.type == id }
    fun timeSince(id: String, current: Long = Time.now()): Long? =
        lastEventBy(id)?.let { since(it, current) }

    fun getEventsBy(id: String) = events.value.filter { it.type == id }
    /**
     * Sums the gaps between consecutive events of one id, which telescopes to last minus first:
     * times 100, 250 and 400 give 150 + 150 = 300; zero or one event gives 0.
     */
    fun totalEventTime(id: String): Long {
        val list = getEventsBy(id)
        if (list.size <= 1) return 0
        var total: Long = 0
        for (i in 1..<list.size) {
            total += (list[i].time - list[i - 1].time)
        }
        return total
    }

    fun clear() {
        events.value = emptyList()
    }
}
