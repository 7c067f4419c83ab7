/*
 * Builds the playback state graph for a StateMachine. Each defineState call registers one
 * StateMapping, which pairs a state with the states it may move to and with optional entry and
 * exit callbacks. The callbacks hold no logic of their own: they forward the Transition, or only
 * its payload, to a StateTransitionProcessor together with sendEvent, and the processor decides
 * which events to emit. Content and ad states share one graph, joined through Ad.Break.STARTED,
 * Ad.Break.ENDED and Content.STOPPED. adPlayingStateTime then reads the machine's Ad.PLAYING
 * history to total the time spent playing ads.
 */
package io.pritenix.sdk.stateMachine

import io.pritenix.sdk.domain.StateTransitionProcessor
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.stateMachine.timeSync.model.State
import io.pritenix.sdk.stateMachine.timeSync.model.State.Ad
import io.pritenix.sdk.stateMachine.timeSync.model.State.Content
import io.pritenix.sdk.time.Time

/**
 * Registers every content mapping, then every ad mapping, on the same machine. Both helpers share
 * the one processor and sendEvent, so every event a callback emits goes through the caller's
 * function.
 */
internal fun StateMachine.defineAndProcessStates(
    processor: StateTransitionProcessor,
    sendEvent: (Event) -> Unit
) {
    defineContentStates(processor, sendEvent)
    defineAdStates(processor, sendEvent)
}

private fun StateMachine.defineContentStates(
    stateTransitionProcessor: StateTransitionProcessor,
    sendEvent: (Event) -> Unit
) {
    // No mapping in this graph lists IDLE as a target, so once the machine leaves it, this graph
    // never returns to it.
    defineState(StateMapping(Content.IDLE, setOf(Content.REQUESTED, State.Content.ERROR)))
    // REQUESTED may move straight to Ad.Break.STARTED, so an ad break can begin before the content
    // buffers. Its entry callback does not receive the transition.
    defineState(
        StateMapping(
            Content.REQUESTED,
            setOf(
                Content.BUFFERING,
                Content.STOPPED,
                Content.ERROR,
                State.Ad.Break.STARTED
            ),
            onEntry = {
                stateTransitionProcessor.handleRequestedStateOnEntry(sendEvent)
            })
    )

    // BUFFERING has both callbacks: onExit fires whichever state comes next, and onEntry receives
    // the whole Transition rather than only its payload.
    defineState(
        StateMapping(
            Content.BUFFERING,
            setOf(
                Content.PLAYING,
                Content.PAUSED,
                Content.SEEKING,
                Content.STOPPED,
                Content.ERROR,
                Content.REQUESTED,
                State.Ad.Break.STARTED
            ),
            onExit = {
                stateTransitionProcessor.handleBufferingStateOnExit(sendEvent)
            },
            onEntry = {
                stateTransitionProcessor.handleBufferingStateOnEntry(it, sendEvent)
            }
        )
    )

    // PLAYING is the only content state that can move directly to Ad.PLAYING without passing
    // through Ad.Break.STARTED. Neither of its callbacks receives the transition.
    defineState(
        StateMapping(
            Content.PLAYING,
            setOf(
                Content.BUFFERING,
                Content.PAUSED,
                Content.SEEKING,
                Content.COMPLETED,
                Content.STOPPED,
                Content.ERROR,
                Content.REQUESTED,
                State.Ad.PLAYING,
                State.Ad.Break.STARTED
            ),
            onExit = {
                stateTransitionProcessor.playingStateOnExit()
            },
            onEntry = {
                stateTransitionProcessor.playingStateOnEntry(sendEvent)
            })
    )

    defineState(
        StateMapping(
            Content.PAUSED,
            setOf(
                Content.BUFFERING,
                Content.PLAYING,
                Content.SEEKING,
                Content.COMPLETED,
                Content.STOPPED,
                Content.ERROR,
                Content.REQUESTED,
                State.Ad.Break.STARTED
            ),
            onEntry = {
                stateTransitionProcessor.pausedStateOnEntry(sendEvent)
            })
    )

    // Only the transition payload reaches the processor here, not the whole Transition.
    defineState(
        StateMapping(
            Content.SEEKING,
            setOf(
                Content.BUFFERING,
                Content.PLAYING,
                Content.PAUSED,
                Content.COMPLETED,
                Content.STOPPED,
                Content.ERROR,
                Content.REQUESTED,
                State.Ad.Break.STARTED
            ),
            onEntry = {
                stateTransitionProcessor.seekingContentStateOnEntry(it.payload, sendEvent)
            })
    )

    // After completion the content can only be requested again, sought, or followed by an ad
    // break.
    defineState(
        StateMapping(
            Content.COMPLETED,
            setOf(Content.REQUESTED, State.Ad.Break.STARTED, Content.SEEKING),
            onEntry = {
                stateTransitionProcessor.contentCompletedStateOnEntry(sendEvent)
            })
    )

    // STOPPED and ERROR both lead only to REQUESTED, so no playback state can be entered from them
    // without a new request.
    defineState(
        StateMapping(
            Content.STOPPED,
            setOf(Content.REQUESTED),

            onEntry = {
                stateTransitionProcessor.stoppedStateOnEntry(sendEvent)
            })
    )

    defineState(
        StateMapping(
            Content.ERROR,
            setOf(Content.REQUESTED),
            onEntry = {
                stateTransitionProcessor.handleErrorStateOnEntry(it.payload, sendEvent)
            })

    )
}

/**
 * Most ad states may leave for Content.STOPPED, while the usual way back to content runs through
 * Ad.Break.ENDED.
 */
private fun StateMachine.defineAdStates(
    stateTransitionProcessor: StateTransitionProcessor,
    sendEvent: (Event) -> Unit,
) {
    defineState(
        StateMapping(
            Ad.BUFFERING,
            setOf(Ad.PLAYING, Ad.PAUSED, Ad.SEEKING, Ad.SKIPPED, Ad.ERROR, Content.STOPPED),
            onExit = {
                stateTransitionProcessor.adBufferingStateOnExit(sendEvent)
            },
            onEntry = {
                stateTransitionProcessor.adBufferingStateOnEntry(it, sendEvent)
            }
        )
    )

    defineState(
        StateMapping(
            Ad.PLAYING,
            setOf(
                Ad.BUFFERING,
                Ad.PAUSED,
                Ad.SEEKING,
                Ad.COMPLETED,
                Ad.SKIPPED,
                Ad.ERROR,
                Content.STOPPED
            ),

            onEntry = {
                stateTransitionProcessor.adPlayingStateOnEntry(sendEvent)
            }
        )
    )

    // Ad.SEEKING is the one ad state that can go straight to Content.PLAYING, and it is the only
    // ad state listed here that cannot go to Content.STOPPED.
    defineState(
        StateMapping(
            Ad.SEEKING,
            setOf(
                Ad.BUFFERING,
                Ad.PAUSED,
                Ad.COMPLETED,
                Ad.ERROR,
                Ad.PLAYING,
                Content.PLAYING,
                Ad.SKIPPED
            ),
            onEntry = {
                stateTransitionProcessor.seekingAdStateOnEntry(it.payload, sendEvent)
            }
        )
    )

    defineState(
        StateMapping(
            Ad.PAUSED,
            setOf(
                Ad.BUFFERING,
                Ad.PLAYING,
                Ad.SEEKING,
                Ad.COMPLETED,
                Ad.SKIPPED,
                Ad.ERROR,
                Content.STOPPED
            ),
            onEntry = {
                stateTransitionProcessor.adPausedStateOnEntry(sendEvent)
            })
    )

    defineState(
        StateMapping(
            Ad.STOPPED,
            setOf(
                Ad.BUFFERING,
                Ad.PLAYING,
                Ad.PAUSED,
                Ad.COMPLETED,
                Ad.SKIPPED,
                Ad.ERROR,
                Content.STOPPED
            ),
            onEntry = {
                stateTransitionProcessor.handleAdErrorStateOnEntry(it.payload, sendEvent)
            })
    )

    // COMPLETED and SKIPPED let the next ad start through BUFFERING or PLAYING, or close the break
    // through Ad.Break.ENDED.
    defineState(
        StateMapping(
            Ad.COMPLETED,
            setOf(Ad.BUFFERING, Ad.PLAYING, Ad.Break.ENDED, Content.STOPPED),
            onEntry = {
                stateTransitionProcessor.adCompletedStateOnEntry(sendEvent)
            })
    )

    defineState(
        StateMapping(
            Ad.SKIPPED,
            setOf(Ad.BUFFERING, Ad.PLAYING, Ad.Break.ENDED, Content.STOPPED),
            onEntry = {
                stateTransitionProcessor.adSkippedStateOnEntry(sendEvent)
            })
    )

    // Ad.ERROR has no callbacks, so entering or leaving it makes no processor call; the mapping
    // only limits which state may follow.
    defineState(
        StateMapping(
            Ad.ERROR,
            setOf(Ad.BUFFERING, Ad.PLAYING, Ad.Break.ENDED, Content.STOPPED)
        )
    )

    defineState(
        StateMapping(
            Ad.Break.STARTED,
            setOf(
                Ad.BUFFERING,
                Ad.PLAYING,
                Ad.ERROR,
                Ad.Break.ENDED,
                Content.STOPPED,
            ),
            onEntry = {
                stateTransitionProcessor.adBreakStartedStateOnEntry(sendEvent)
            }
        )
    )

    // Ad.Break.ENDED leads only to content states, which makes it the hand-off from ads back to
    // content.
    defineState(
        StateMapping(
            Ad.Break.ENDED,
            setOf(
                Content.BUFFERING,
                Content.PLAYING,
                Content.PAUSED,
                Content.SEEKING,
                Content.COMPLETED,
                Content.STOPPED
            ),
            onEntry = {
                stateTransitionProcessor.adBreakEndedStateOnEntry(sendEvent)
            })
    )
}

/**
 * The result is the sum of every Ad.PLAYING span. An open span, meaning the last record, runs up
 * to Time.now(), so repeated calls while an ad plays return growing values.
 */
fun StateMachine.adPlayingStateTime(): Long {
    val adTransitions = this.stateHistory(State.Ad.PLAYING)

    if (adTransitions.isEmpty()) {
        return 0
    }

    // Grouping at each Ad.COMPLETED record keeps every span's end inside its own group. The last
    // record of each closed group is the COMPLETED one, so only the final group can end on
    // Ad.PLAYING and fall back to Time.now().
    val splitTransitions = splitPlayingState(adTransitions)

    // Each Ad.PLAYING entry counts the time until the next entry's timestamp. For example, entries
    // at 1000 (into Ad.PLAYING), 1500 (into Ad.PAUSED), 2000 (into Ad.PLAYING) and 2600 (into
    // Ad.COMPLETED) give 500 + 0 + 600 + 0 = 1100.
    val totalTime = splitTransitions.sumOf { transitions ->
        transitions.mapIndexed { index, v ->
            if (v.newState != State.Ad.PLAYING) {
                return@mapIndexed 0L
            }
            // A lone PLAYING record at 1000, with Time.now() at 1800, gives a span of 800.
            val endStateTime = transitions.getOrNull(index + 1)?.timestamp ?: Time.now()

            return@mapIndexed endStateTime - v.timestamp
        }.sum()
    }

    // Totals under 100 are reported as 0. For example, 80 gives 0, while 100 and above pass
    // through unchanged.
    return if (totalTime < 100) return 0 else totalTime
}

/**
 * Splits the history, in its original order, into runs that each end with and include an
 * Ad.COMPLETED record. PLAYING, COMPLETED, PLAYING yields [[PLAYING, COMPLETED], [PLAYING]], and
 * an empty input yields an empty list.
 */
private fun splitPlayingState(transitions: List<Transition>): List<List<Transition>> {
    val splitTransitions: MutableList<List<Transition>> = mutableListOf()

    var currentTransitions: MutableList<Transition> = mutableListOf()
    transitions.forEach { transition ->
        currentTransitions.add(transition)
        if (transition.newState == State.Ad.COMPLETED) {
            splitTransitions.add(currentTransitions)
            // A new list is created instead of clearing the current one, because the finished list
            // is already stored in splitTransitions.
            currentTransitions = mutableListOf()
        }
    }

    // Records after the last COMPLETED form a final open group; without this check they would be
    // dropped.
    if (currentTransitions.isNotEmpty()) {
        splitTransitions.add(currentTransitions)
    }
    return splitTransitions
}
