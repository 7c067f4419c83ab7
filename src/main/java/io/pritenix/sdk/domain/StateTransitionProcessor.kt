/*
 * Carries out the side effects of entering and leaving playback states for content, ads and ad
 * breaks. Each handler updates flags in the session preference store, adds to counters or
 * durations in the session and app-wide flux stores, ends or reads sessions through the three
 * session managers, and emits events through the sendEvent callback the caller passes in. Flags
 * set on entry, such as isContentPaused, isAdStarted and isStalling, are read by later handlers
 * and by updateDurations, so the results depend on the order in which the state machine moves
 * between states. Optional callbacks tell the owner about new sessions, ad completion, skips and
 * playback events, and reset clears them.
 */
package io.pritenix.sdk.domain

import io.pritenix.sdk.data.memory.ConfigStore
import io.pritenix.sdk.data.memory.FluxDataStore
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.PreferenceStore
import io.pritenix.sdk.data.memory.ctPlayedCount
import io.pritenix.sdk.data.memory.ctPlayingPos
import io.pritenix.sdk.data.memory.ctRequestedCount
import io.pritenix.sdk.data.memory.currState
import io.pritenix.sdk.data.memory.lastDurUpdateTime
import io.pritenix.sdk.data.memory.totalAdBreakTime
import io.pritenix.sdk.data.memory.totalAdPlaybackTime
import io.pritenix.sdk.data.memory.isAdPaused
import io.pritenix.sdk.data.memory.isAdStarted
import io.pritenix.sdk.data.memory.isContentPaused
import io.pritenix.sdk.data.memory.isContentStarted
import io.pritenix.sdk.data.memory.isStalling
import io.pritenix.sdk.data.memory.isAdLoaded
import io.pritenix.sdk.data.memory.adPosUpdateTime
import io.pritenix.sdk.data.memory.ctPosUpdateTime
import io.pritenix.sdk.data.memory.isPlayingAd
import io.pritenix.sdk.data.memory.to
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.toAdEvent
import io.pritenix.sdk.model.toContentEvent
import io.pritenix.sdk.stateMachine.Transition
import io.pritenix.sdk.stateMachine.timeSync.model.State
import io.pritenix.sdk.time.Time
import io.pritenix.sdk.utils.DzPlaybackEvent

/**
 * The callback properties are mutable and nullable so that reset can drop them. Every call site
 * invokes them with ?., so a cleared callback is skipped, and getEventTimeSince falls back to 0.
 */
internal class StateTransitionProcessor(
        private val contentSessionManager: SessionManager,
        private val adSessionManager: SessionManager,
        private val adBreakSessionManager: SessionManager,
        private val prefStore: PreferenceStore,
        private val globalPrefStore: PreferenceStore,
        private val configStore: ConfigStore,
        private val fluxData: FluxDataStore,
        private val globalFlux: FluxDataStore,
        private val metadata: MetaDataStore,
        var onNewContentSessionRequested: ((sessionId: String) -> Unit)?,
        var onNewAdSessionRequested: ((sessionId: String) -> Unit)?,
        var onAdComplete: (() -> Unit)?,
        var onAdBreakEnded: (() -> Unit)?,
        var playbackEvents: ((playbackEvent: DzPlaybackEvent) -> Unit)?,
        var onAdSkip: (() -> Unit)?,
        var getEventTimeSince: ((type: Event.Type) -> Long)?) {

    fun adRequestedStateOnEntry(transition: Transition, sendEvent: (event: Event) -> Unit) {
    }

    /**
     * Counts a content seek in the app-wide store and reports SeekEnd on entry, with the metadata
     * supplied by the caller.
     */
    fun seekingContentStateOnEntry(metadata: HashMap<String, Any?>, sendEvent: (event: Event) -> Unit) {
        val timeStamp = Time.now()
        globalFlux.incrementCounter(FluxData.Type.NUM_SEEKS_CONTENT)
        sendEvent(
                Event.Type.SeekEnd.toContentEvent(
                        timeStamp,
                        metadata = metadata
                )
        )
    }

    /**
     * Unlike the content variant, this updates no seek counter and only emits SeekEnd with the
     * caller's metadata.
     */
    fun seekingAdStateOnEntry(metadata: java.util.HashMap<String, Any?>, sendEvent: (event: Event) -> Unit) {
        val timeStamp = Time.now()
        sendEvent(
                Event.Type.SeekEnd.toAdEvent(
                        timeStamp,
                        metadata = metadata
                )
        )
    }

    fun pausedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        //Only report a pause when content is not already paused
        if (prefStore.isContentPaused.not()) {
            // The flag is set before the event is sent, so re-entering while paused neither counts
            // nor reports again. playingStateOnEntry clears the flag and sends Resume.
            prefStore.isContentPaused = true
            globalFlux.incrementCounter(FluxData.Type.NUM_PAUSES_CONTENT)
            val currentTimestamp = Time.now()
            sendEvent(
                    Event.Type.Pause.toContentEvent(
                            currentTimestamp
                    )
            )
        }
    }

    fun playingStateOnEntry(sendEvent: (event: Event) -> Unit) {
        // endContentSession clears isContentStarted, so PlaybackStart and the played count go out
        // once per content session.
        if (prefStore.isContentStarted.not()) {
            prefStore.isContentStarted = true
            // This matches only a stored position of exactly 0. The null left by
            // playingStateOnExit does not match.
            if (prefStore.ctPlayingPos == 0L) prefStore.ctPosUpdateTime = Time.now()
            globalPrefStore.ctPlayedCount = globalPrefStore.ctPlayedCount + 1
            fluxData.put(FluxData.Type.PLAY_HEAD_POSITION.to(0L))
            // Example: if getEventTimeSince returns 5000, totalAdBreakTime is 3000 and
            // totalAdPlaybackTime is 2500, the event carries a content startup of 2000 and a total
            // startup of 2500.
            val mediaRequestTime = getEventTimeSince?.invoke(Event.Type.MediaRequest) ?: 0L
            sendEvent(
                    Event.Type.PlaybackStart.toContentEvent(
                            metadata = hashMapOf(
                                    MetaData.Type.STARTUP_DURATION_CONTENT_MS.value to (mediaRequestTime - prefStore.totalAdBreakTime),
                                    MetaData.Type.STARTUP_DURATION_TOTAL_MS.value to (mediaRequestTime - prefStore.totalAdPlaybackTime)
                            ),
                            fluxData = hashMapOf(FluxData.Type.NUMBER_OF_VIDEOS_PLAYED.value to globalPrefStore.ctPlayedCount)
                    )
            )
        }
        // update playing position to prefstore
        val playingPos = fluxData.get(FluxData.Type.PLAY_HEAD_POSITION) as Long?
        prefStore.ctPlayingPos = playingPos ?: 0L
        // Playing is sent on every entry, while Resume is sent only when leaving a pause recorded
        // by pausedStateOnEntry.
        sendEvent(Event.Type.Playing.toContentEvent())
        if (prefStore.isContentPaused) {
            prefStore.isContentPaused = false
            sendEvent(Event.Type.Resume.toContentEvent())
        }
    }

    /**
     * Null marks content as not playing, as opposed to the 0 checked on entry.
     */
    fun playingStateOnExit() { prefStore.ctPlayingPos = null }

    fun adPlayingStateOnEntry(sendEvent: (event: Event) -> Unit) {
        val currentTimestamp = Time.now()
        // The ad position time is stamped on every entry, including a resume from pause or
        // buffering.
        prefStore.adPosUpdateTime = currentTimestamp
        if (prefStore.isAdStarted.not()) {
            adPlaybackStarted(sendEvent, currentTimestamp)
        }
        if (prefStore.isAdPaused) {
            prefStore.isAdPaused = false
            sendEvent(Event.Type.Resume.toAdEvent(currentTimestamp))
            playbackEvents?.invoke(DzPlaybackEvent.RESUME)
        }
    }

    /**
     * Runs once per ad, while isAdStarted is false. adCompletedStateOnEntry clears the flag, so
     * the next ad increments the app-wide ad count and the session ad-break count again.
     */
    private fun adPlaybackStarted(sendEvent: (event: Event) -> Unit, currentTimestamp: Long) {
        prefStore.isAdStarted = true
        prefStore.isPlayingAd = true
        globalFlux.incrementCounter(FluxData.Type.NUMBER_OF_ADS_PLAYED)
        fluxData.incrementCounter(FluxData.Type.NUMBER_OF_ADS_BREAK_PLAYED)
        sendEvent(Event.Type.PlaybackStartAd.toAdEvent(currentTimestamp))
    }

    fun adBufferingStateOnEntry(transition: Transition, sendEvent: (event: Event) -> Unit) {
        // Buffering counts as a stall only when it interrupts ad playback. Buffering reached from
        // any other state emits BufferStart alone.
        prefStore.isStalling = transition.oldState == State.Ad.PLAYING
        if (prefStore.isStalling) {
            fluxData.incrementCounter(FluxData.Type.STALL_COUNT_ADS)
            globalFlux.incrementCounter(FluxData.Type.STALL_COUNT_ADS_APP)
            sendEvent(Event.Type.StallStarted.toAdEvent())
        }
        sendEvent(Event.Type.BufferStart.toAdEvent())
    }

    fun adBufferingStateOnExit(sendEvent: (event: Event) -> Unit) {
        val timeStamp = Time.now()
        // BufferEnd and StallEnded share one timestamp, and isStalling is then cleared so the next
        // buffering entry decides afresh.
        sendEvent(Event.Type.BufferEnd.toAdEvent(timeStamp))
        if (prefStore.isStalling) {
            sendEvent(Event.Type.StallEnded.toAdEvent(timeStamp))
        }
        prefStore.isStalling = false
    }

    fun adCompletedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        // The completion event is sent before the ad session is ended. The three ad flags are
        // reset afterwards so the next ad starts from a clean state.
        sendEvent(Event.Type.PlaybackCompletedAd.toAdEvent())
        globalFlux.incrementCounter(FluxData.Type.NUM_AD_COMPLETES_APP)
        adSessionManager.endSession()
        onAdComplete?.invoke()
        prefStore.isAdStarted = false
        prefStore.isPlayingAd = false
        prefStore.isAdLoaded = false
    }

    /**
     * A skip emits the event and notifies the owner, but neither ends the ad session nor clears
     * the ad flags here.
     */
    fun adSkippedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        sendEvent(Event.Type.AdSkip.toAdEvent())
        onAdSkip?.invoke()
    }

    fun handleErrorStateOnEntry(payload: HashMap<String, Any?>, sendEvent: (event: Event) -> Unit) {
        globalFlux.incrementCounter(FluxData.Type.NUMBER_OF_ERRORS_CONTENT)
        // After the content error count is incremented, NUMBER_OF_ERRORS is recomputed from the ad
        // and content counts so that it stays their sum.
        globalFlux.computeSum(FluxData.Type.NUMBER_OF_ERRORS, listOf(FluxData.Type.NUMBER_OF_ERRORS_AD, FluxData.Type.NUMBER_OF_ERRORS_CONTENT))
        sendEvent(Event.Type.Error.toContentEvent(metadata = payload))
        contentSessionManager.endSession()
    }

    fun handleAdErrorStateOnEntry(payload: HashMap<String, Any?>, sendEvent: (event: Event) -> Unit) {
        // The ad session is ended before the counters and the event. The combined error total is
        // then recomputed in the same way as for content errors.
        adSessionManager.endSession()
        globalFlux.incrementCounter(FluxData.Type.NUMBER_OF_ERRORS_AD)
        globalFlux.computeSum(FluxData.Type.NUMBER_OF_ERRORS, listOf(FluxData.Type.NUMBER_OF_ERRORS_AD, FluxData.Type.NUMBER_OF_ERRORS_CONTENT))
        sendEvent(Event.Type.Error.toAdEvent(metadata = payload))
    }

    fun stoppedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        // The content session is ended before Stop is sent. isContentStarted is left unchanged
        // here.
        contentSessionManager.endSession()
        sendEvent(Event.Type.Stop.toContentEvent())
    }

    fun contentCompletedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        // The content session is not ended on completion. A later request ends it through
        // endContentSession, which sends Stop if it is still alive.
        sendEvent(Event.Type.PlaybackCompleted.toContentEvent())
        playbackEvents?.invoke(DzPlaybackEvent.END)
    }

    fun handleBufferingStateOnEntry(transition: Transition, sendEvent: (event: Event) -> Unit) {
        // Mirrors the ad case: only buffering that follows content PLAYING counts as a stall, in
        // both the session and app-wide stall counters.
        prefStore.isStalling = transition.oldState == State.Content.PLAYING
        if (prefStore.isStalling) {
            fluxData.incrementCounter(FluxData.Type.STALL_COUNT_CONTENT)
            globalFlux.incrementCounter(FluxData.Type.STALL_COUNT_CONTENT_APP)
            sendEvent(Event.Type.StallStarted.toContentEvent())
        }
        sendEvent(Event.Type.BufferStart.toContentEvent())
    }

    fun handleBufferingStateOnExit(sendEvent: (event: Event) -> Unit) {
        val timeStamp = Time.now()
        sendEvent(Event.Type.BufferEnd.toContentEvent(timeStamp))
        if (prefStore.isStalling) {
            sendEvent(Event.Type.StallEnded.toContentEvent(timeStamp))
        }
        prefStore.isStalling = false
        // MediaLoaded marks the first end of buffering before playback has started in this
        // session.
        if (prefStore.isContentStarted.not()) {
            sendEvent(Event.Type.MediaLoaded.toContentEvent(timeStamp))
        }
        // This closes out the time spent since the last checkpoint and credits it to the state
        // held in prefStore.currState.
        updateDurations()
    }

    fun handleRequestedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        // The previous session is closed first, with Stop if it was alive. The id passed to the
        // callback and stored in metadata is therefore read after that session has ended.
        endContentSession(sendEvent)
        onNewContentSessionRequested?.invoke(contentSessionManager.currentSession().id)
        val session: SessionManager.Session = contentSessionManager.currentSession()
        metadata.put(MetaData.Type.CONTENT_SESSION_ID.to(session.id))
        fluxData.put(FluxData.Type.CONTENT_SESSION_START_TS_MS.to(session.time))
        // The app-wide request count is incremented before it is attached, so the third request
        // reports 3.
        globalPrefStore.ctRequestedCount = globalPrefStore.ctRequestedCount + 1
        sendEvent(Event.Type.MediaRequest.toContentEvent(fluxData = hashMapOf(FluxData.Type.NUM_REQUESTS_CONTENT.value to globalPrefStore.ctRequestedCount)))
        logger.d("Media Requested ${contentSessionManager.currentSession().id} ")
    }

    /*
     * Adds the time spent in the current state; durations outside 0..2000 ms are reported as abnormal
     * */
    fun updateDurations(timestamp: Long = Time.now()) {
        // Example: with a last checkpoint of 10000 and a timestamp of 10750, 750 ms go to the
        // current state. A timestamp of 13500 gives 3500, which is logged and dropped, and a zero
        // difference adds nothing.
        val durationMs = (timestamp - prefStore.lastDurUpdateTime)
        if(durationMs < 0 || durationMs > 2 * 1000) {
            durationAbnormalityLogger(durationMs)
        } else if (durationMs > 0) {
            // Only the first matching state receives the time. Any state not listed here, such as
            // seeking or requested, adds nothing.
            when {
                (prefStore.currState == State.Content.PAUSED) -> updateDurationsInStore(FluxData.Type.PAUSE_DURATION_CONTENT_MS, durationMs, FluxData.Type.PAUSE_DURATION_MS)
                (prefStore.currState == State.Ad.PAUSED) -> updateDurationsInStore(FluxData.Type.PAUSE_DURATION_ADS_MS, durationMs, FluxData.Type.PAUSE_DURATION_MS)
                (prefStore.currState == State.Content.BUFFERING) -> {
                    // Stalled buffering time is added both as stall time and as buffer time, so
                    // the stall totals are a subset of the buffer totals.
                    if (prefStore.isStalling) updateDurationsInStore(FluxData.Type.STALL_DURATION_CONTENT_MS, durationMs, FluxData.Type.STALL_DURATION_MS, FluxData.Type.STALL_DURATION_CONTENT_APP_MS)
                    updateDurationsInStore(FluxData.Type.BUFFER_DURATION_CONTENT_MS, durationMs, FluxData.Type.BUFFER_DURATION_MS, FluxData.Type.BUFFER_DURATION_CONTENT_APP_MS)
                }
                (prefStore.currState == State.Ad.BUFFERING) -> {
                    if (prefStore.isStalling) updateDurationsInStore(FluxData.Type.STALL_DURATION_ADS_MS, durationMs, FluxData.Type.STALL_DURATION_MS, FluxData.Type.STALL_DURATION_ADS_APP_MS)
                    updateDurationsInStore(FluxData.Type.BUFFER_DURATION_ADS_MS, durationMs, FluxData.Type.BUFFER_DURATION_MS, FluxData.Type.BUFFER_DURATION_ADS_APP_MS)
                }
                (prefStore.currState == State.Content.PLAYING) -> globalFlux.addDuration(FluxData.Type.PLAYBACK_DURATION_CONTENT_APP_MS, durationMs)
                (prefStore.currState == State.Ad.PLAYING) -> {
                    globalFlux.addDuration(FluxData.Type.PLAYBACK_DURATION_ADS_APP_MS, durationMs)
                    fluxData.addDuration(FluxData.Type.PLAYBACK_DURATION_AD_SESSION_MS, durationMs)
                }
            }
        }
        // The checkpoint always advances, even when the interval was dropped, so one bad gap
        // cannot inflate the next measurement.
        prefStore.lastDurUpdateTime = timestamp
    }

    /**
     * Adds the duration to the specific total and the overall total in the session store. It adds
     * to the app-wide store only when an app key is given.
     */
    private fun updateDurationsInStore(contentSpecificDuration: FluxData.Type, durationMs: Long, overallDuration: FluxData.Type, appDuration: FluxData.Type? = null) {
        fluxData.addDuration(contentSpecificDuration, durationMs)
        fluxData.addDuration(overallDuration, durationMs)
        if (appDuration != null) globalFlux.addDuration(appDuration, durationMs)
    }

    private fun durationAbnormalityLogger(durationMs: Long) {
        logger.d("Abnormal duration of $durationMs ms not counted")
    }

    private fun endContentSession(sendEvent: (event: Event) -> Unit) {
        // isAlive is captured before endSession, so Stop is sent only if a session was live at
        // that moment.
        val needStop = contentSessionManager.isAlive
        contentSessionManager.endSession()
        if (needStop) {
            sendEvent(Event.Type.Stop.toContentEvent())
        }
        // Clearing this flag lets the next playingStateOnEntry send PlaybackStart for the new
        // session.
        prefStore.isContentStarted = false
    }

    fun adPausedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        // Guarded like the content pause, so a repeated entry sends no second Pause.
        // adPlayingStateOnEntry clears the flag and reports Resume.
        if(prefStore.isAdPaused.not()) {
            prefStore.isAdPaused = true
            sendEvent(Event.Type.Pause.toAdEvent())
            playbackEvents?.invoke(DzPlaybackEvent.PAUSE)
        }
    }

    fun reset() {
        // Only the callbacks are cleared. Stores, flags and session managers keep their state, and
        // later handler calls simply skip the callbacks.
        onNewContentSessionRequested = null
        onNewAdSessionRequested  = null
        onAdComplete  = null
        onAdBreakEnded  = null
        playbackEvents  = null
        onAdSkip  = null
        getEventTimeSince = null
        logger.d("StateTransitionProcessor disposed, all callbacks cleared.")
    }

    fun adBreakEndedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        // The break session is ended before AdBreakEnd is sent and before the owner is notified.
        adBreakSessionManager.endSession()
        sendEvent(Event.Type.AdBreakEnd.toAdEvent())
        onAdBreakEnded?.invoke()
    }

    fun adBreakStartedStateOnEntry(sendEvent: (event: Event) -> Unit) {
        sendEvent(Event.Type.AdBreakStart.toAdEvent())
        adBreakSessionManager.currentSession()
        // The id passed to the owner comes from the ad session manager, not the ad-break manager.
        onNewAdSessionRequested?.invoke(adSessionManager.currentSession().id)
    }

}
