/*
 * Connects a concrete player to the SDK's analytics pipeline. Subclasses supply playback facts
 * through abstract members, and this base turns them into state-machine transitions, flux data,
 * metadata and events sent through the BaseContextImp. Construction starts the four milestone
 * collector jobs, applies any config that is already stored, and attaches coordinator coroutines
 * that collect config, transitions, timer ticks, volume and mute. Each sendEvent first refreshes
 * the SDK version, media type, player metadata, durations and time-since values, then copies the
 * player, video and ad metadata into the event. Mutable fields live in one immutable AdapterState,
 * and onDestroy tears everything down before setting isDestroyed.
 */
package io.pritenix.sdk

import io.pritenix.sdk.ad.AdManager
import io.pritenix.sdk.ad.DzAdEvent
import io.pritenix.sdk.ad.DzAdEventType
import io.pritenix.sdk.ad.isFirstAd
import io.pritenix.sdk.ad.DzAdSessionMetadata
import io.pritenix.sdk.data.memory.ConfigStore
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.PreferenceStore
import io.pritenix.sdk.data.memory.heartbeatCount
import io.pritenix.sdk.data.memory.isAdLoaded
import io.pritenix.sdk.data.memory.isAdStarted
import io.pritenix.sdk.data.memory.isContentStarted
import io.pritenix.sdk.data.memory.isMuted
import io.pritenix.sdk.data.memory.isPlayingAd
import io.pritenix.sdk.data.memory.observeMuteChanges
import io.pritenix.sdk.data.memory.observeVolumeChanges
import io.pritenix.sdk.data.memory.volume
import io.pritenix.sdk.data.memory.to
import io.pritenix.sdk.data.memory.player
import io.pritenix.sdk.data.memory.video
import io.pritenix.sdk.data.memory.ad
import io.pritenix.sdk.domain.SessionManager
import io.pritenix.sdk.domain.SessionMetricResets
import io.pritenix.sdk.domain.StateTransitionProcessor
import io.pritenix.sdk.domain.heartbeat.HeartBeat
import io.pritenix.sdk.domain.milestones.Milestone
import io.pritenix.sdk.domain.milestones.MilestoneImp
import io.pritenix.sdk.domain.milestones.QualifiedMilestoneImp
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.AppConfig
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.EventTriggerWithSubConfigIds
import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.Media
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.VideoType
import io.pritenix.sdk.model.toAdEvent
import io.pritenix.sdk.model.toContentEvent
import io.pritenix.sdk.model.toEvent
import io.pritenix.sdk.stateMachine.timeSync.model.State
import io.pritenix.sdk.stateMachine.defineAndProcessStates
import io.pritenix.sdk.stateMachine.adPlayingStateTime
import io.pritenix.sdk.threading.SdkDispatcher
import io.pritenix.sdk.time.Time
import io.pritenix.sdk.utils.AdapterCallbackListener
import io.pritenix.sdk.utils.DurationsManager
import io.pritenix.sdk.utils.DzPlaybackEvent
import io.pritenix.sdk.utils.dividedBy
import io.pritenix.sdk.utils.SafeList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools

/**
 * Base class for player adapters. Public entry points are ignored with a warning once the
 * adapter has been destroyed. Mutable adapter state lives in [_state].
 */
abstract class DzAdapter(private val baseContext: BaseContext) {

    /**
     * Pairs a milestone StateFlow with the suspend action that turns each reached trigger into an
     * event; each pair is passed whole to collectMilestones.
     */
    data class MilestoneCollector(
        val flow: StateFlow<EventTriggerWithSubConfigIds>,
        val emit: suspend (EventTriggerWithSubConfigIds) -> Unit
    )

    /**
     * Immutable snapshot of the adapter's mutable fields; every setter below replaces it with a
     * copy, so a reader never sees a half-applied change. Defaults are not destroyed, zero sizes
     * and durations, and live status unknown (null).
     */
    private data class AdapterState(
        val isDestroyed: Boolean = false,
        val adDuration: Long = 0,
        val width: Int = 0,
        val height: Int = 0,
        val isLive: Boolean? = null,
        val lastPlayHeadDuration: Long = 0
    )

    /** Single state holder; [MutableStateFlow.update] applies changes atomically. */
    private val _state = MutableStateFlow(AdapterState())

    /**
     * Only onDestroy sets this; the private setter keeps callers outside the class from clearing
     * it again.
     */
    var isDestroyed: Boolean
        get() = _state.value.isDestroyed
        private set(value) = _state.update { it.copy(isDestroyed = value) }

    /** Logs a warning and returns true when the adapter was already destroyed. */
    private fun warnIfDestroyed(action: String): Boolean {
        if (!isDestroyed) return false
        logger.w("DzAdapter($id) is already destroyed; ignoring $action. Call release/onDestroy only once per adapter instance.")
        return true
    }

    /**
     * Open so a subclass can supply another scope; the milestone and coordinator jobs are all
     * launched in whatever this returns.
     */
    protected open fun coroutineScope() = spaceImp.coroutineScope

    /**
     * Read through spaceImp on every access, so it fails the same way when the base context is not
     * a BaseContextImp.
     */
    private val stateMachine get() = spaceImp.stateMachine

    /**
     * Set from the ad's duration in populateAdInfo and reset to 0 in onAdCompleted and onDestroy;
     * validateAdMilestones uses it as the total for ad percent progress.
     */
    protected var adDuration: Long
        get() = _state.value.adDuration
        private set(value) = _state.update { it.copy(adDuration = value) }

    /**
     * Written only through setPlayerDimensions and reported as PLAYER_WIDTH and PLAYER_HEIGHT by
     * calculatePlayerData.
     */
    private var width: Int
        get() = _state.value.width
        set(value) = _state.update { it.copy(width = value) }
    private var height: Int
        get() = _state.value.height
        set(value) = _state.update { it.copy(height = value) }

    /**
     * Null means the subclass has not called setIsLive yet: STREAMING_TYPE is then not written,
     * content percent milestones are skipped, and playback listeners get no window start.
     */
    private var isLive: Boolean?
        get() = _state.value.isLive
        set(value) = _state.update { it.copy(isLive = value) }

    /**
     * Last playhead passed to playback listeners; checkIfPlaybackChanged compares against it, so
     * listeners are called only when the position moved.
     */
    private var lastPlayHeadDuration: Long
        get() = _state.value.lastPlayHeadDuration
        set(value) = _state.update { it.copy(lastPlayHeadDuration = value) }

    /**
     * Resolved from the Koin default context on first use, with Koin's platform lazy mode.
     */
    private val globalStore: MetaDataStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        KoinPlatformTools.defaultContext().get().get<MetaDataStore>()
    }
    private val configStore: ConfigStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        KoinPlatformTools.defaultContext().get().get<ConfigStore>()
    }
    /**
     * Separate managers for content, for a single ad, and for an ad break; all three go to the
     * StateTransitionProcessor and are ended on destroy.
     */
    private val contentSessionManager = SessionManager()
    private val adSessionManager = SessionManager()
    private val adBreakSessionManager = SessionManager()

    /**
     * Per-adapter preferences such as volume, mute, ad and content flags and the heartbeat count;
     * cleared on each new content session and on destroy.
     */
    internal val prefStore = PreferenceStore()

    /**
     * Volatile so a reader such as onRoutineJobCheck sees the instance set by
     * attachPlaybackCoordinator or the null set by onDestroy.
     */
    @Volatile
    private var stateEventProcessor: StateTransitionProcessor? = null

    /**
     * The app-wide PreferenceStore registered under the GLOBAL_PREF_MANAGER qualifier, distinct
     * from the per-adapter prefStore.
     */
    private val globalPrefStore: PreferenceStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        KoinPlatformTools.defaultContext().get().get<PreferenceStore>(named("GLOBAL_PREF_MANAGER"))
    }

    private val adManager = AdManager()

    /**
     * Called from checkIfPlaybackChanged, onPlaybackEvent and notifyAdInitialise.
     */
    private val playbackCallbacks = SafeList<AdapterCallbackListener>()

    /**
     * Kept so stopMilestoneCollectors and detachPlaybackCoordinator can cancel them; a non-empty
     * milestoneJobs also stops startMilestoneCollectors from launching duplicates.
     */
    private val milestoneJobs = SafeList<Job>()
    private val coordinatorJobs = SafeList<Job>()

    /**
     * Percent milestones for ad and content, and seconds-based qualified views for content and ad.
     * Targets come from the config; progress comes from validateAdMilestones and
     * validateContentMilestones.
     */
    private val adMilestone: Milestone = MilestoneImp()
    private val contentMilestone: Milestone = MilestoneImp()
    private val qualifiedView: Milestone = QualifiedMilestoneImp()
    private val adQualifiedView: Milestone = QualifiedMilestoneImp()

    /**
     * Replaced as a whole by rebuildHeartBeats for each config; volatile so onRoutineJobCheck and
     * onDestroy see the newest list.
     */
    @Volatile
    private var heartBeats: List<HeartBeat>? = null
    /**
     * Each entry reports the reached trigger (a percent for milestones, seconds for qualified
     * views), with null sent as 0.0. The event goes only to the trigger's subConfigIds.
     */
    private val milestoneCollectors = listOf(
        MilestoneCollector(adMilestone.stateUpdate) { ids ->
            sendEvent(Event.Type.Milestone.toAdEvent(metadata = hashMapOf(
                MetaData.Type.MILESTONE_PERCENT.value to (ids.trigger?.toDouble() ?: 0.0)), targetSubConfigIds = ids.subConfigIds))
        },
        MilestoneCollector(contentMilestone.stateUpdate) { ids ->
            sendEvent(Event.Type.Milestone.toContentEvent(metadata = hashMapOf(
                MetaData.Type.MILESTONE_PERCENT.value to (ids.trigger?.toDouble() ?: 0.0)), targetSubConfigIds = ids.subConfigIds))
        },
        MilestoneCollector(qualifiedView.stateUpdate) { ids ->
            sendEvent(Event.Type.QualifiedView.toContentEvent(metadata = hashMapOf(
                MetaData.Type.QUALIFIED_VIEW_SEC.value to (ids.trigger?.toDouble() ?: 0.0)), targetSubConfigIds = ids.subConfigIds))
        },
        MilestoneCollector(adQualifiedView.stateUpdate) { ids ->
            sendEvent(Event.Type.QualifiedView.toAdEvent(metadata = hashMapOf(
                MetaData.Type.QUALIFIED_VIEW_SEC.value to (ids.trigger?.toDouble() ?: 0.0)), targetSubConfigIds = ids.subConfigIds))
        },
    )

    /**
     * Milestone collectors start first, then a stored config sets targets and heartbeats and
     * starts the timer, and the coordinator is attached last.
     */
    init {
        startMilestoneCollectors()
        // A config that is already stored is applied in full here; one that arrives later is
        // applied in full by the config collector in attachPlaybackCoordinator.
        configStore.get()?.also { config -> onConfigArrived(config) }
        attachPlaybackCoordinator()
    }

    private fun startMilestoneCollectors() {
        // Makes the call idempotent: while jobs exist, a second call launches nothing.
        if (milestoneJobs.size() > 0) return
        val scope = coroutineScope()
        // One job per collector, giving four jobs for the four milestone trackers.
        milestoneCollectors.forEach { collector ->
            milestoneJobs.add(scope.launch {
                // The placeholder trigger is skipped. A StateFlow does not re-emit a value equal to
                // the current one, so the same trigger repeated back to back is reported once.
                collectMilestones(collector)
            })
        }
    }

    private fun stopMilestoneCollectors() {
        // Cancels and then empties the list, which lets startMilestoneCollectors launch again
        // later.
        milestoneJobs.forEach { it.cancel() }
        milestoneJobs.clear()
    }

    /**
     * Read fresh from the store on each access, so it reflects the latest config; null until one
     * is stored.
     */
    private val currentConfigDto: AppConfig? get() = configStore.get()

    private fun attachPlaybackCoordinator() {
        // Cancels any earlier coordinator jobs first, so a repeated attach does not collect the
        // same flows twice.
        detachPlaybackCoordinator()

        // The processor gets the three session managers, the stores and callback objects that wrap
        // this adapter; the ad-session lambda ignores its String argument and resets ad metrics in
        // this adapter's fluxData.
        stateEventProcessor = StateTransitionProcessor(
            contentSessionManager,
            adSessionManager,
            adBreakSessionManager,
            prefStore,
            globalPrefStore,
            configStore,
            spaceImp.fluxData,
            spaceImp.globalFluxData,
            spaceImp.metadataStore,
            ContentSessionStarter(this),
            { _: String -> SessionMetricResets.resetAdSession(spaceImp.fluxData) },
            AdCompletedCallback(this),
            AdBreakEndedCallback(this),
            PlaybackEventHandler(this),
            AdSkipCallback(this),
            TimeSinceGetter(this)
        )

        // All coordinator collectors share one scope and are tracked in coordinatorJobs so that
        // detach can cancel them.
        val scope = coroutineScope()
        coordinatorJobs.add(
            scope.launch {
                // Every config that arrives rebuilds milestones and heartbeats and starts the timer.
                configStore.configDtoState.collect(ConfigCollector(this@DzAdapter))
            })

        coordinatorJobs.add(
            scope.launch {
                // The current state is kept for the durations charged on each tick.
                stateMachine.transitions.collect(TransitionCollector(this@DzAdapter))
            })

        coordinatorJobs.add(
            scope.launch {
                // Ticks of the timer begun by startConfigTimer are handled by PulseCollector.
                spaceImp.timerTick.collect(PulseCollector(this@DzAdapter))
            })

        // Volume and mute observers run on SdkDispatcher.main rather than on the scope's default
        // dispatcher.
        coordinatorJobs.add(
            scope.launch(SdkDispatcher.main) {
                prefStore.observeVolumeChanges.collect(VolumeChangeCollector(this@DzAdapter))
            })
        coordinatorJobs.add(
            scope.launch(SdkDispatcher.main) {
                prefStore.observeMuteChanges.collect(MuteCollector(this@DzAdapter))
            })

        // Reads the volatile processor once into a local, so the state machine is wired with one
        // instance together with a send function bound to this adapter.
        stateEventProcessor?.also { processor ->
            stateMachine.defineAndProcessStates(processor, SendEventFunction(this))
        }
    }

    private fun detachPlaybackCoordinator() {
        coordinatorJobs.forEach { it.cancel() }
        coordinatorJobs.clear()
    }

    /**
     * Attach custom metadata to this adapter.
     *
     * @param metadata key-value pairs; may be empty.
     */
    fun setMetadata(metadata: Map<String, Any>) {
        if (warnIfDestroyed("setMetadata")) return
        spaceImp.metadata = metadata
    }

    /**
     * Returns the metadata previously set via [setMetadata], or an empty map if this adapter
     * was already destroyed.
     */
    fun getMetadata(): Map<String, Any> {
        if (warnIfDestroyed("getMetadata")) return emptyMap()
        return spaceImp.metadata
    }

    /**
     * Clears all metadata previously set via [setMetadata].
     */
    fun clearMetadata() {
        if (warnIfDestroyed("clearMetadata")) return
        spaceImp.clearMetadata()
    }

    /**
     * Generates a custom event with the given [name] and [payload].
     *
     * Returns without sending anything and logs a warning if this adapter was already destroyed.
     *
     * @param name    event name / identifier
     * @param payload arbitrary key-value pairs
     */
    fun generateEvent(name: String, payload: Map<String, Any>) {
        if (warnIfDestroyed("generateEvent")) return
        spaceImp.generateEvent(name, payload)
    }


    /**
     * DO NOT use directly. Use Pritenix.removeContext() instead.
     *
     * Tears down this adapter and marks it destroyed; a second call only logs a warning.
     */
    @Deprecated(
        message = "API warning - Please don't use it directly",
        replaceWith = ReplaceWith("Pritenix.removeContext()")
    )
    open fun onDestroy() {
        if (warnIfDestroyed("onDestroy")) return
        // The final STOPPED transition is wrapped so that teardown goes on whatever it does.
        runCatching {
            setState(State.Content.STOPPED)
        }
        // The base context, the state machine and the sessions are shut down before the local jobs
        // are cancelled.
        spaceImp.onDestroy()
        stateMachine.finish()
        contentSessionManager.endSession()
        adSessionManager.endSession()
        adBreakSessionManager.endSession()
        prefStore.clear()
        detachPlaybackCoordinator()
        // Milestones are reset after their collectors are cancelled.
        stopMilestoneCollectors()
        adMilestone.reset()
        contentMilestone.reset()
        qualifiedView.reset()
        adQualifiedView.reset()
        // Each heartbeat is cleared before the list is dropped.
        heartBeats?.forEach { it.clear() }
        heartBeats = null
        isLive = null
        adDuration = 0
        width = 0
        height = 0
        resetGlobalPref()
        playbackCallbacks.clear()
        stateEventProcessor?.reset()
        stateEventProcessor = null
        // Set only after all cleanup, so guarded methods reached from the steps above are not
        // skipped.
        isDestroyed = true
        logger.v("Context destroyed with adapter ID = $id and player id = $playerId")
    }

    private fun resetGlobalPref() {
        // Clears only the content request and videos-played counters in the global flux data;
        // other global counters, such as error counts, are kept.
        listOf(
            FluxData.Type.NUM_REQUESTS_CONTENT,
            FluxData.Type.NUMBER_OF_VIDEOS_PLAYED,
        ).forEach { spaceImp.globalFluxData.clear(it) }
    }

    /**
     * Read once from the base context on first access and cached after that.
     */
    val id: String by lazy { spaceImp.id }

    /**
     * Sends an event to the Pritenix system.
     *
     * @param event The event to be sent.
     */
    fun sendEvent(event: Event) {
        if (warnIfDestroyed("sendEvent")) return
        try {
            // Steps run in a fixed order before dispatch: SDK version, media type, player
            // metadata, flux durations, time-since values, then the metadata copy into the event.
            // An exception in any step is logged and the event is not sent.
            globalStore.put(to(MetaData.Type.DZ_SDK_VERSION, sdkVersion))
            defineVideoType(event.videoType)
            calculatePlayerData()
            calculateFluxData()
            updateTimeStamps()
            // Copied after the stores are refreshed, so the event carries the values just
            // computed.
            addMetadataInfo(event)
            spaceImp.sendEvent(event)
        } catch (err: Throwable) {
            logger.e(err.message ?: "Unable to calculate stamps" + err.message)
        }
    }

    private fun defineVideoType(mediaType: VideoType?) {
        (mediaType ?: videoType)?.also {
            setMetaData(to(MetaData.Type.MEDIA_TYPE, it.name))
        }
    }

    private fun addMetadataInfo(event: Event) {
        event.player.putAll(player(spaceImp.metadataStore))
        event.video.putAll(video(spaceImp.metadataStore))
        event.ad.putAll(ad(spaceImp.metadataStore))
    }

    /**
     * Durations are the state machine's accumulated state times, and the totals are sums: 30000
     * content playing plus 5000 ad playing gives a PLAYBACK_DURATION of 35000. PAUSE_DURATION_MS
     * adds the content and ad pause times the same way.
     */
    private fun calculateFluxData() {
        val contentPlayingStateTime = stateMachine.stateTime(State.Content.PLAYING)
        val adPlayingStateTime = stateMachine.adPlayingStateTime()
        setFluxData(to(FluxData.Type.PLAYBACK_DURATION_CONTENT_MS, contentPlayingStateTime))
        setFluxData(to(FluxData.Type.PLAYBACK_DURATION_ADS, adPlayingStateTime))
        setFluxData(to(FluxData.Type.PLAYBACK_DURATION, contentPlayingStateTime + adPlayingStateTime))
        val contentPauseStateTime = stateMachine.stateTime(State.Content.PAUSED)
        val adPauseStateTime = stateMachine.stateTime(State.Ad.PAUSED)
        setFluxData(to(FluxData.Type.PAUSE_DURATION_ADS_MS, adPauseStateTime))
        setFluxData(to(FluxData.Type.PAUSE_DURATION_CONTENT_MS, contentPauseStateTime))
        setFluxData(to(FluxData.Type.PAUSE_DURATION_MS, contentPauseStateTime + adPauseStateTime))
        setFluxData(to(FluxData.Type.VOLUME_LEVEL, volume))
        setFluxData(to(FluxData.Type.PLAYBACK_RATE, speed))
        setFluxData(to(FluxData.Type.ENGAGEMENT_DURATION, calculateEngagementDuration()))
        setFluxData(to(FluxData.Type.BUFFER_LENGTH_MS, bufferDuration))
    }

    private fun calculateEngagementDuration(): Long {
        // Time.now() minus the start stored in DurationsManager, e.g. 4000 - 1000 = 3000; 0 when
        // no start is stored. The inner return leaves the function directly.
        return DurationsManager.engagementDuration?.let { engagementTimer ->
            return Time.now() - engagementTimer
        } ?: 0
    }

    /**
     * Public and guarded; because internal flux writes also go through here, every one of them is
     * dropped once the adapter is destroyed.
     */
    fun setFluxData(fd: FluxData) {
        if (warnIfDestroyed("setFluxData")) return
        spaceImp.fluxData.put(fd)
    }

    private fun <T> getFluxData(type: FluxData.Type): T? {
        return spaceImp.fluxData.get<T>(type)
    }


    /**
     * Unlike setFluxData, the metadata writers are not guarded by the destroyed flag.
     */
    protected fun setMetaData(md: MetaData) {
        spaceImp.metadataStore.put(md)

    }

    protected fun setMetaData(type: MetaData.Type, data: Any) {
        spaceImp.metadataStore.put(MetaData(type, data))
    }

    /**
     * Catches any Throwable from the state machine and logs it, so callers such as onAdEvent carry
     * on after a failed transition.
     */
    protected fun setState(state: State, payload: HashMap<String, Any?> = HashMap()) {
        try {
            stateMachine.setState(state, payload)
        } catch (err: Throwable) {
            logger.e(err.message ?: "Unable to set state" + err.message)
        }
    }

    fun onAdEvent(adEvent: DzAdEvent) {
        if (warnIfDestroyed("onAdEvent")) return
        // On STARTED, the break id is written first, the break STARTED state is set only for the
        // first ad of a break, and then the ad's own metadata is filled in.
        if (adEvent.type == DzAdEventType.STARTED) {
            populateAdBreakInfo()
            if (adEvent.ad?.isFirstAd() == true) {
                setState(State.Ad.Break.STARTED)
            }
            populateAdInfo(adEvent)
        }
        if (adEvent.type == DzAdEventType.LOADED) {
            prefStore.isAdLoaded = true
        }
        // The AdManager gets callbacks to send events, to return to CONTENT PLAYING when the
        // player reports playing, to handle a skip, and to set states.
        adManager.processAdEvent(
            adEvent,
            { sendEvent(it) },
            { if (isPlaying()) setState(State.Content.PLAYING) },
            { onAdSkip() },
            { setState(it) }
        )
        // A progress of -1 falls back to the player's playhead, and a missing ad gives 0. For
        // example, progress 5000 with adDuration 20000 feeds 5000 of 20000 to the percent
        // milestone and 5.0 to the ad qualified view.
        validateAdMilestones(
            if (adEvent.ad?.progress == -1L) playHeadDuration else adEvent.ad?.progress ?: 0L
        )
    }

    fun onAdError(message: String, code: Int) {
        if (warnIfDestroyed("onAdError")) return
        // The ad error counter goes up first, then NUMBER_OF_ERRORS is recomputed as the sum of
        // the ad and content error counters, and only then is the AdError event sent.
        spaceImp.globalFluxData.incrementCounter(FluxData.Type.NUMBER_OF_ERRORS_AD)
        spaceImp.globalFluxData.computeSum(
            FluxData.Type.NUMBER_OF_ERRORS,
            listOf(FluxData.Type.NUMBER_OF_ERRORS_AD, FluxData.Type.NUMBER_OF_ERRORS_CONTENT)
        )
        sendEvent(
            Event.Type.AdError.toAdEvent(
                metadata = hashMapOf(
                    MetaData.Type.ERROR_CODE.value to code,
                    MetaData.Type.ERROR_MSG.value to message)
            )
        )
    }

    /**
     * Completes the ad, which clears its metadata and resets ad milestones, then clears the three
     * ad flags and ends the ad session; the AdManager skip callback calls this.
     */
    internal fun onAdSkip() {
        onAdCompleted()
        prefStore.isAdStarted = false
        prefStore.isPlayingAd = false
        prefStore.isAdLoaded = false
        adSessionManager.endSession()
    }

    private fun populateAdBreakInfo() {
        // Uses the current ad break session's id; populateAdInfo writes the same key again.
        setMetaData(to(MetaData.Type.AD_BREAK_ID, adBreakSessionManager.currentSession().id))
    }

    protected fun updatePreferences() {
        // Returns silently after destroy, without the warning. Volume is clamped to 0..100, so 130
        // is stored as 100.
        if (isDestroyed) return
        prefStore.volume = volume.coerceIn(0, 100)
        prefStore.isMuted = isMuted()
    }

    internal open fun onConfigArrived(configDto: AppConfig) {
        // Order: milestone targets, then heartbeats, then the timer.
        updateMilestones(configDto)
        rebuildHeartBeats(configDto)
        startConfigTimer()
    }

    protected open fun startConfigTimer() {
        // Open so subclasses can change how the timer starts; this default passes 200 to
        // startTimer.
        spaceImp.startTimer(200)
    }

    private fun rebuildHeartBeats(configDto: AppConfig) {
        // Old heartbeats are cleared before the list is replaced.
        heartBeats?.forEach { it.clear() }
        // One HeartBeat per aggregated interval. Each one sends its event only to its own
        // subConfigIds, takes a null trigger as 0, and is given a !isSessionAlive() check and an
        // isPlaying() check.
        heartBeats = configDto.getHeartbeatIntervalMsAggregated().map { ids ->
            HeartBeat(
                { fireHeartbeatEvent(ids.subConfigIds) },
                ids.trigger?.toLong() ?: 0L,
                { !isSessionAlive() },
                { isPlaying() }
            )
        }
    }

    private fun updateMilestones(configDto: AppConfig) {
        // Each tracker gets the aggregated targets of its own kind from the config, replacing any
        // earlier ones.
        qualifiedView.setTarget(configDto.getContentQvAggregated())
        adQualifiedView.setTarget(configDto.getAdQvAggregated())
        contentMilestone.setTarget(configDto.getContentMilestonesAggregated())
        adMilestone.setTarget(configDto.getAdMilestonesAggregated())
    }


    /**
     * Written to the global store as DZ_SDK_VERSION on every sendEvent.
     */
    protected abstract val sdkVersion: String

    /**
     * Runs in this order: processor durations, playhead flux, heartbeats, content milestones,
     * listener notification, then preferences.
     */
    open fun onRoutineJobCheck() {
        if (warnIfDestroyed("onRoutineJobCheck")) return
        stateEventProcessor?.updateDurations()
        updateRoutinePlayerData()
        // Each heartbeat gets the playhead update before it checks whether it is due.
        heartBeats?.forEach {
            it.onPlayHeadUpdate()
            it.checkHeartbeat()
        }
        validateContentMilestones()
        checkIfPlaybackChanged()
        updatePreferences()
    }

    private fun checkIfPlaybackChanged() {
        // Listeners are called only when the playhead changed since the last call; they get
        // currentWindowStart for live streams and null otherwise.
        if (lastPlayHeadDuration != playHeadDuration) {
            playbackCallbacks.forEach {
                it.onPlaybackUpdate(
                    playHeadDuration,
                    if (isLive == true) currentWindowStart else null
                )
            }
            lastPlayHeadDuration = playHeadDuration
        }
    }

    private fun updateRoutinePlayerData() {
        // Stores the playhead passed through dividedBy(1000).
        setFluxData(to(FluxData.Type.PLAY_HEAD_POSITION, playHeadDuration.dividedBy(1000)))
    }

    /**
     * Each field holds the time since the last event of the named type, as the base context
     * reports it; several fields share the BufferStart and StallStarted sources.
     */
    private fun updateTimeStamps() {
        setFluxData(to(FluxData.Type.TIME_SINCE_AD_BREAK_START, getTimeSince(Event.Type.AdBreakStart)))
        setFluxData(to(FluxData.Type.TIME_SINCE_AD_PAUSED, getTimeSince(Event.Type.AdPause)))
        setFluxData(to(FluxData.Type.TIME_SINCE_AD_STARTED, getTimeSince(Event.Type.PlaybackStartAd)))
        setFluxData(to(FluxData.Type.TIME_SINCE_STARTED, getTimeSince(Event.Type.PlaybackStart)))
        setFluxData(to(FluxData.Type.TIME_SINCE_BUFFER_START, getTimeSince(Event.Type.BufferStart)))
        setFluxData(to(FluxData.Type.TIME_SINCE_BUFFER_START_MS, getTimeSince(Event.Type.BufferStart)))
        setFluxData(to(FluxData.Type.TIME_SINCE_LAST_BUFFER_START_CONTENT_MS, getTimeSince(Event.Type.BufferStart)))
        setFluxData(to(FluxData.Type.TIME_SINCE_LAST_HEARTBEAT, getTimeSince(Event.Type.Heartbeat)))
        setFluxData(to(FluxData.Type.TIME_SINCE_LAST_MILESTONE, getTimeSince(Event.Type.Milestone)))
        setFluxData(to(FluxData.Type.TIME_SINCE_LAST_RENDITION_CHANGE, getTimeSince(Event.Type.RenditionChange)))
        setFluxData(to(FluxData.Type.TIME_SINCE_LAST_STALL_START_CONTENT_MS, getTimeSince(Event.Type.StallStarted)))
        setFluxData(to(FluxData.Type.TIME_SINCE_PAUSED, getTimeSince(Event.Type.Pause)))
        setFluxData(to(FluxData.Type.TIME_SINCE_REQUESTED, getTimeSince(Event.Type.MediaRequest)))
        setFluxData(to(FluxData.Type.TIME_SINCE_SEEK_START, getTimeSince(Event.Type.SeekEnd)))
        setFluxData(to(FluxData.Type.TIME_SINCE_STALL_START, getTimeSince(Event.Type.StallStarted)))
    }

    internal fun getTimeSince(event: Event.Type) = spaceImp.getEventTimeSince(event)

    /**
     * Content progress is not fed while an ad plays. Percent milestones need a stream known to be
     * non-live and use playhead over content duration, e.g. 45000 of 90000. The qualified view
     * uses accumulated content playing time divided by 1000, e.g. 12000 gives 12.0, with 0.0
     * passed as the second argument.
     */
    private fun validateContentMilestones() {
        val contentPlayingTimeInMillis = stateMachine.stateTime(State.Content.PLAYING)
        if (!prefStore.isPlayingAd) {
            if (isLive == false) {
                contentMilestone.updateProgress(playHeadDuration.toDouble(), contentDurationMs.toDouble())
            }
            qualifiedView.updateProgress(
                contentPlayingTimeInMillis.toDouble().dividedBy(1000.0), 0.0
            )
        }
    }

    private fun validateAdMilestones(progress: Long) {
        // Ignored unless an ad is playing, so content-time calls never move ad milestones.
        if (prefStore.isPlayingAd) {
            adMilestone.updateProgress(progress.toDouble(), adDuration.toDouble())
            adQualifiedView.updateProgress(progress.toDouble().dividedBy(1000.0), 0.0)
        }
    }

    private fun fireHeartbeatEvent(subConfigIds: Set<String>) {
        // The per-adapter count is incremented before sending, so the event carries the new value;
        // it starts over when prefStore is cleared on a new content session.
        prefStore.let {
            it.heartbeatCount = it.heartbeatCount + 1
        }
        sendEvent(
            Event.Type.Heartbeat.toEvent(targetSubConfigIds = subConfigIds,
                metadata = HashMap<String, Any?>().also {
                    it[MetaData.Type.HEARTBEAT_COUNT.value] = prefStore.heartbeatCount
                })
        )
    }


    /**
     * STREAMING_TYPE is written only once isLive is known. DURATION uses Long division, so 90500
     * gives 90. MUTED prefers the stored preference over the player's live value, CONTROLS is
     * always false, and CASTING keeps its stored value or defaults to false.
     */
    open fun calculatePlayerData() {
        if (warnIfDestroyed("calculatePlayerData")) return
        setMetaData(to(MetaData.Type.READY_STATE, playWhenReady))
        setMetaData(to(MetaData.Type.PLAYER_NAME, playerName))

        isLive?.let { setMetaData(to(MetaData.Type.STREAMING_TYPE, if (it) "Live" else "VOD")) }
        setMetaData(to(MetaData.Type.DURATION, contentDurationMs / 1000))
        setMetaData(to(MetaData.Type.DEFAULT_MUTED, defaultMuted))
        setMetaData(to(MetaData.Type.MUTED, prefStore.isMuted ?: isMuted()))
        setMetaData(to(MetaData.Type.AUTOSTART, playWhenReady))
        setMetaData(to(MetaData.Type.CONTROLS, false))
        setMetaData(to(MetaData.Type.PLAYER_HEIGHT, height))
        setMetaData(to(MetaData.Type.PLAYER_WIDTH, width))
        setMetaData(to(MetaData.Type.PLAYBACK_RATE_DEFAULT, speed))
        setMetaData(MetaData.Type.CASTING, spaceImp.metadataStore.get(MetaData.Type.CASTING) ?: false)
    }

    /**
     * A null ad writes nothing. Otherwise adDuration is set for ad milestone progress and the ad's
     * identity metadata is written; AD_DURATION_SEC uses Long division, so 15999 gives 15, and the
     * click URL is written only when present.
     */
    open fun populateAdInfo(adEvent: DzAdEvent) {

        if (warnIfDestroyed("populateAdInfo")) return
        adEvent.ad?.also { ad ->
            adDuration = ad.duration

            setMetaData(to(MetaData.Type.AD_SESSION_ID, adSessionManager.currentSession().id))
            setMetaData(to(MetaData.Type.AD_ID, ad.id))
            setMetaData(to(MetaData.Type.AD_POSITION, ad.position.name))
            setMetaData(to(MetaData.Type.AD_TIME_OFFSET, ad.skipTimeOffset))
            setMetaData(to(MetaData.Type.AD_SYSTEM, ad.adSystem))
            ad.adClickUrl?.also { setMetaData(to(MetaData.Type.AD_CLICK_URL, it)) }
            setMetaData(to(MetaData.Type.AD_DURATION_SEC, ad.duration / 1000))
            setMetaData(to(MetaData.Type.AD_BREAK_ID, adBreakSessionManager.currentSession().id))
            setMetaData(to(MetaData.Type.AD_CREATIVE_ID, ad.creativeId))
            setMetaData(to(MetaData.Type.AD_PARTNER, ad.advertiserName))
        }
    }

    internal open fun clearPlayerInfo() {
        // Removes player-level metadata at the start of each new content session; PLAYER_VERSION
        // is not in the list, so it stays set.
        spaceImp.metadataStore.remove(
            listOf(
                MetaData.Type.MEDIA_TYPE,
                MetaData.Type.READY_STATE,
                MetaData.Type.STREAMING_TYPE,
                MetaData.Type.DURATION,
                MetaData.Type.DEFAULT_MUTED,
                MetaData.Type.MUTED,
                MetaData.Type.AUTOSTART,
                MetaData.Type.CONTROLS,
                MetaData.Type.CASTING,
                MetaData.Type.PLAYER_HEIGHT,
                MetaData.Type.PLAYER_WIDTH,
                MetaData.Type.ORIENTATION
            )
        )
    }

    internal open fun onAdCompleted() {
        // Clears ad-level metadata but keeps AD_BREAK_ID for the rest of the break.
        spaceImp.metadataStore.remove(listOf(
            MetaData.Type.AD_ID,
            MetaData.Type.AD_POSITION,
            MetaData.Type.AD_TIME_OFFSET,
            MetaData.Type.AD_SYSTEM,
            MetaData.Type.AD_CLICK_URL,
            MetaData.Type.AD_DURATION_SEC,
            MetaData.Type.AD_CREATIVE_ID,
            MetaData.Type.AD_PARTNER,
            MetaData.Type.AD_SESSION_ID))

        adDuration = 0
        adMilestone.reset()
        adQualifiedView.reset()
        // Ad trackers are reset and then given the current config's targets again, so the next ad
        // starts from zero.
        currentConfigDto?.also { config ->
            adMilestone.setTarget(config.getAdMilestonesAggregated())
            adQualifiedView.setTarget(config.getAdQvAggregated())
        }

    }

    internal open fun onAdBreakEnded() {
        // The break id is removed only here, when the break ends.
        spaceImp.metadataStore.remove(
            listOf(
            MetaData.Type.AD_BREAK_ID
        ))
    }

    fun sendCastEvent(isCasting: Boolean) {
        if (warnIfDestroyed("sendCastEvent")) return
        // The event is built while CASTING still holds the previous value, because setCasting runs
        // after sending.
        if (isCasting) {
            sendEvent(Event.Type.CastStart.toEvent())
        } else {
            sendEvent(Event.Type.CastEnd.toEvent())
        }
        setCasting(isCasting)
    }

    fun sendFullScreenEvent(isFullScreen: Boolean) {
        if (warnIfDestroyed("sendFullScreenEvent")) return
        // Besides the event, listeners get the matching playback event; FULLSCREEN metadata is
        // written after both.
        if (isFullScreen) {
            sendEvent(Event.Type.Fullscreen.toEvent())
            onPlaybackEvent(DzPlaybackEvent.FULLSCREEN)
        } else {
            sendEvent(Event.Type.ExitFullscreen.toEvent())
            onPlaybackEvent(DzPlaybackEvent.EXIT_FULLSCREEN)
        }
        setMetaData(to(MetaData.Type.FULLSCREEN, isFullScreen))
    }

    /**
     * Parameters come as height, then width.
     */
    fun setPlayerDimensions(height: Int, width: Int) {
        if (warnIfDestroyed("setPlayerDimensions")) return
        this.width = width
        this.height = height
    }

    fun setPlayerVersion(versionName: String) {
        if (warnIfDestroyed("setPlayerVersion")) return
        setMetaData(to(MetaData.Type.PLAYER_VERSION, versionName))
    }

    private val videoType: VideoType?
        get() = when {
            prefStore.isPlayingAd -> VideoType.AD
            prefStore.isContentStarted -> VideoType.CONTENT
            else -> null
        }


    /**
     * Player facts each subclass supplies; they are read on routine checks and while events are
     * built.
     */
    protected abstract fun isPlaying(): Boolean
    protected abstract fun isPause(): Boolean
    protected abstract val defaultMuted: Boolean
    protected abstract fun isMuted(): Boolean
    protected abstract val volume: Int
    protected abstract val speed: Float
    protected abstract val contentDurationMs: Long
    protected abstract val currentWindowStart: Double
    protected abstract val playHeadDuration: Long
    protected abstract val bitrate: Int
    protected abstract val audioBitrate: Int
    protected abstract val bufferDuration: Long

    protected abstract val playWhenReady: Boolean
    protected abstract val playerName: String
    abstract val playerId: String
    protected abstract val currentMedia: Media?

    internal fun onTrackChange(width: Int, height: Int, newBitrate: Int) {
        // Nothing changes when width, height or bitrate is 0. The old bitrate is read before it is
        // overwritten so the change can be compared, and RENDITION_NAME is the height plus "p", so
        // 720 gives "720p".
        if (width != 0 && height != 0 && newBitrate != 0) {
            val lastBitrate = getFluxData<Int>(FluxData.Type.BITRATE) ?: 0
            setFluxData(to(FluxData.Type.RENDITION_HEIGHT, height))
            setFluxData(to(FluxData.Type.RENDITION_NAME, "${height}p"))
            setFluxData(to(FluxData.Type.RENDITION_WIDTH, width))
            setFluxData(to(FluxData.Type.BITRATE, newBitrate))
            setFluxData(to(FluxData.Type.RENDITION_VIDEO_BITRATE_KBPS, newBitrate))
            setFluxData(to(FluxData.Type.RENDITION_AUDIO_BITRATE_KBPS, audioBitrate))
            sendResolutionChangeEvent(newBitrate, lastBitrate)
        }
    }

    private fun setCasting(isCasting: Boolean) {
        setMetaData(to(MetaData.Type.CASTING, isCasting))
    }

    protected fun setIsLive(isLive: Boolean) {
        // Once set, the live status stays until destroy.
        this.isLive = isLive
    }

    protected fun isPlayingAd(): Boolean = prefStore.isPlayingAd

    protected fun isAdLoaded(): Boolean = prefStore.isAdLoaded

    private fun sendResolutionChangeEvent(bitrate: Int, lastBitrate: Int) {
        // Sent only when both bitrates are positive and differ, so the first rendition, with no
        // earlier bitrate, sends nothing; 3000 to 1500 is "down" and 1500 to 3000 is "up".
        if (lastBitrate > 0 && bitrate > 0 && lastBitrate != bitrate) {
            spaceImp.globalFluxData.incrementCounter(FluxData.Type.NUM_CONTENT_RENDITION_CHANGES_APP)
            sendEvent(
                Event.Type.RenditionChange.toEvent(
                    metadata = hashMapOf(MetaData.Type.ABS_SHIFT.value to if (lastBitrate > bitrate) "down" else "up")
                )
            )
        }
    }

    /**
     * After destroy this returns 0 rather than asking the player.
     */
    fun getPlayHead() = if (warnIfDestroyed("getPlayHead")) 0L else playHeadDuration

    fun getMediaPlayerVolume(): Float {
        if (warnIfDestroyed("getMediaPlayerVolume")) return 0f
        // Muted reports 0; otherwise volume 0..100 is scaled to 0..1, so 75 gives 0.75 and 150 is
        // clamped to 1.0.
        return when {
            isMuted() -> 0f
            else -> (volume / 100f).coerceIn(0f, 1f)
        }
    }

    internal fun onPlaybackEvent(event: DzPlaybackEvent) {
        // Not guarded by the destroyed flag.
        playbackCallbacks.forEach { it.onAdPlaybackEvents(event) }
    }

    protected fun notifyAdInitialise(adSessionMetadata: DzAdSessionMetadata) {
        // A missing start time is filled with the current playhead divided by 1000; each listener
        // gets its own copy of the metadata.
        playbackCallbacks.forEach {
            logger.v("Notifying ad initialise for ad id ${adSessionMetadata.adId}, session id ${adSessionMetadata.sessionId}")
            it.onAdInitialise(adSessionMetadata.copy(
                startTimeInSeconds = adSessionMetadata.startTimeInSeconds ?: playHeadDuration.dividedBy(1000).toDouble()))
        }
    }

    fun addPlaybackListener(listener: AdapterCallbackListener) {
        if (warnIfDestroyed("addPlaybackListener")) return
        playbackCallbacks.add(listener)
    }

    fun removePlaybackListener(listener: AdapterCallbackListener) {
        if (warnIfDestroyed("removePlaybackListener")) return
        playbackCallbacks.remove(listener)
    }

    /**
     * True if either the content or the ad session is alive; the ad break session is not checked.
     */
    protected fun isSessionAlive() =
        contentSessionManager.isAlive || adSessionManager.isAlive

    /**
     * Defaults to true when no config is stored or the config gives null.
     */
    val omEnabled: Boolean get() = currentConfigDto?.getOmEnabled() ?: true


    internal fun startNewContentSession(it: String) {
        // Resets per-session state: player metadata, state history, flux data and preferences,
        // then applies the current config's milestone targets again.
        clearPlayerInfo()
        stateMachine.clearHistory()
        spaceImp.fluxData.clear()
        prefStore.clear()
        currentConfigDto?.also { config -> updateMilestones(config) }
    }

    /**
     * Every access casts the base context. Any other BaseContext type throws
     * IllegalArgumentException, so construction fails as soon as init reaches coroutineScope().
     */
    private val spaceImp: BaseContextImp get() = baseContext as? BaseContextImp
        ?: (throw IllegalArgumentException("DzAdapter requires a Internal Space Implementation instance."))
}
