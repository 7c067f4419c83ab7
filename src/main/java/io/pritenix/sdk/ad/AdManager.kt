/*
 * Turns each player ad event into either an outgoing analytics event through sendEvent or a player
 * state change through setState. The class keeps no state, since every callback is passed in on
 * each call. Completing or skipping the last ad of a break also moves the state to Break.ENDED and
 * then calls adBreakFinished. Event types not matched below are ignored.
 */
package io.pritenix.sdk.ad

import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.toAdEvent
import io.pritenix.sdk.stateMachine.timeSync.model.State

class AdManager {

    fun processAdEvent(
        adEvent: DzAdEvent,
        sendEvent: (Event) -> Unit,
        adBreakFinished: () -> Unit,
        onAdSkipped: () -> Unit,
        setState: (State) -> Unit
    ) {
        when (adEvent.type) {
            DzAdEventType.LOADED -> {
                sendEvent(Event.Type.MediaLoadedAd.toAdEvent())
            }

            DzAdEventType.IMPRESSION -> {
                sendEvent(Event.Type.AdImpression.toAdEvent())
            }

            // Both outcomes share the last-ad check below, and the ad's own state is set first, so
            // Break.ENDED always comes after it.
            DzAdEventType.COMPLETED, DzAdEventType.SKIPPED -> {
                when (adEvent.type) {
                    DzAdEventType.COMPLETED -> {
                        setState(State.Ad.COMPLETED)
                    }

                    DzAdEventType.SKIPPED -> {
                        setState(State.Ad.SKIPPED)
                    }

                    else -> {
                    }
                }
                // When the event carries no ad data, the break is not marked ended here.
                adEvent.ad?.let { adData ->
                    if (adData.isLastAd()) {
                        setState(State.Ad.Break.ENDED)
                        adBreakFinished()
                    }
                }
            }

            DzAdEventType.STARTED -> {
                setState(State.Ad.PLAYING)
            }

            DzAdEventType.AD_BUFFERING -> {
                setState(State.Ad.BUFFERING)
            }

            DzAdEventType.CLICKED -> {
                sendEvent(Event.Type.AdClick.toAdEvent())
            }

            else -> {
            }
        }
    }
}
