/*
 * Turns each emitted Boolean into two adapter calls, in order: true sends a Mute event and then a
 * MUTE playback event, while false sends Unmute and then UNMUTE.
 */
package io.pritenix.sdk

import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.toEvent
import io.pritenix.sdk.utils.DzPlaybackEvent

import kotlinx.coroutines.flow.FlowCollector

class MuteCollector(private val adapter: DzAdapter) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        adapter.sendEvent(
            when (value) {
                true -> Event.Type.Mute.toEvent()
                false -> Event.Type.Unmute.toEvent()
            }
        )
        adapter.onPlaybackEvent(if (value) DzPlaybackEvent.MUTE else DzPlaybackEvent.UNMUTE)
    }
}
