/*
 * Pritenix is the SDK's single entry point: init stores the config, wires the app-session callback
 * and launches coroutines that send a loaded event, gather device, network and app info, and fetch
 * config, then report SdkInit or SdkError on clientEvent. Player adapters and base contexts are
 * kept in two StateFlow maps keyed by id, and registering an adapter drops any base context with
 * the same id. Dependencies are looked up lazily from the Koin root scope, which the object's init
 * block sets up before any member is used. On each new app session, onNewAppSession resets metrics
 * and refetches config, but only after the first fetch has succeeded, and only one refresh runs at
 * a time.
 */
package io.pritenix.sdk

import io.pritenix.sdk.custom.CustomMetadata
import io.pritenix.sdk.custom.CustomMetadataImp
import io.pritenix.sdk.data.memory.FlagsPersistence
import io.pritenix.sdk.data.memory.FluxDataStore
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.PreferenceStore
import io.pritenix.sdk.data.memory.SamplingPersistence
import io.pritenix.sdk.di.SdkKoin
import io.pritenix.sdk.di.appModule
import io.pritenix.sdk.di.requireSdkKoin
import io.pritenix.sdk.di.shortLiveScope
import io.pritenix.sdk.domain.EventManager
import io.pritenix.sdk.domain.SessionManager
import io.pritenix.sdk.domain.SessionMetricResets
import io.pritenix.sdk.domain.usecases.AppInfoUseCase
import io.pritenix.sdk.domain.usecases.GetDeviceInfoUseCase
import io.pritenix.sdk.domain.usecases.GetNetworkInfoUseCase
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.PendingFlag
import io.pritenix.sdk.model.toEvent
import io.pritenix.sdk.network.config.GetConfigUseCase
import io.pritenix.sdk.threading.SdkDispatcher
import io.pritenix.sdk.threading.ThreadingScope
import io.pritenix.sdk.time.Time
import io.pritenix.sdk.utils.DurationsManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools

/**
 * Opts in to Koin's internal API, which the lazy lookups below use through
 * scopeRegistry.rootScope.
 */
@OptIn(KoinInternalApi::class)
object Pritenix : Sdk {

    /**
     * Maps are replaced as whole immutable copies through update, so concurrent adds and removes
     * go through the StateFlow's compare-and-set loop instead of mutating a shared map.
     */
    private val adaptersMap = MutableStateFlow<Map<String, DzAdapter>>(mapOf())

    /**
     * Base contexts are keyed by their id; createContext removes an entry here when an adapter
     * with the same id is registered.
     */
    private val baseContexts = MutableStateFlow<Map<String, BaseContext>>(mapOf())

    /**
     * Set to true only when the first config fetch in init succeeds; nothing here sets it back to
     * false.
     */
    internal val _isInitialized = MutableStateFlow(false)

    /**
     * Written by init and read by onNewAppSession, which returns early while either this or
     * configurationId is still null.
     */
    @Volatile
    private var apiUrl: String? = null

    @Volatile
    private var configurationId: String? = null

    /**
     * Gate for app-session config refresh. Flipped to `true` only after
     * the initial [GetConfigUseCase.invoke] completes successfully.
     */
    @Volatile
    internal var sessionConfigRefreshEnabled = false

    /**
     * Each of these lazy lookups runs on first access and resolves its type from the Koin root
     * scope.
     */
    private val metaDataStore: MetaDataStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<MetaDataStore>(MetaDataStore::class, null, null)
    }

    internal val threading: ThreadingScope by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<ThreadingScope>(ThreadingScope::class, null, null)
    }

    internal val deviceInfoUseCase: GetDeviceInfoUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<GetDeviceInfoUseCase>(GetDeviceInfoUseCase::class, null, null)
    }

    internal val networkInfoUseCase: GetNetworkInfoUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<GetNetworkInfoUseCase>(GetNetworkInfoUseCase::class, null, null)
    }

    internal val appInfoUseCase: AppInfoUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<AppInfoUseCase>(AppInfoUseCase::class, null, null)
    }

    private val eventManager: EventManager by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<EventManager>(EventManager::class, null, null)
    }

    internal val configUseCase: GetConfigUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<GetConfigUseCase>(GetConfigUseCase::class, null, null)
    }

    /**
     * The named qualifier picks the app-session manager binding rather than any other
     * SessionManager.
     */
    private val sessionManager: SessionManager by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<SessionManager>(
            SessionManager::class, named("APP_SESSION_MANAGER"), null
        )
    }

    // Global flag/sampling persistence, used to clear session-scoped stale
    // data at the App-session boundary.
    private val flagsPersistence: FlagsPersistence by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<FlagsPersistence>(FlagsPersistence::class, null, null)
    }
    private val samplingPersistence: SamplingPersistence by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<SamplingPersistence>(SamplingPersistence::class, null, null)
    }

    // Global-context stores reset at the App-session boundary.
    private val globalFluxStore: FluxDataStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        // The named qualifier selects the global flux store, which is reset together with the
        // global preference store at each app-session boundary.
        requireSdkKoin().scopeRegistry.rootScope.get<FluxDataStore>(
            FluxDataStore::class, named("GLOBAL_FLUX_STORE"), null
        )
    }
    private val globalPrefStore: PreferenceStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get<PreferenceStore>(
            PreferenceStore::class, named("GLOBAL_PREF_MANAGER"), null
        )
    }

    /**
     * No replay: a subscriber that attaches after an event was emitted never sees it, so a late
     * caller should use isInitialized() rather than wait for SdkInit.
     */
    internal val clientEvent = MutableSharedFlow<SdkEvent<*>>(extraBufferCapacity = Channel.UNLIMITED)

    /**
     * Holds the values written by setMetadata and read back by getMetadata and clearMetadata.
     */
    private val customMetadata: CustomMetadata by lazy { CustomMetadataImp() }

    /**
     * Reading cs forces the ThreadingScope lookup, so every launch in init runs in the threading
     * scope's coroutine scope.
     */
    private val cs: CoroutineScope by lazy { threading.coroutineScope }

    /**
     * Set to true by the first init call and never cleared, so any later init logs an error and
     * returns without changing state.
     */
    private var initGuard = AtomicBoolean(false)

    /**
     * Runs when the object is first accessed, so the Koin modules exist before any lazy lookup
     * above executes.
     */
    init {
        SdkKoin.init(appModule, shortLiveScope)
    }

    override fun init(config: Config) {
        if (initGuard.get()) {
            logger.e("Pritenix SDK is already initialized. Multiple initialization is not allowed.")
            return
        }
        initGuard.set(true)
        // Stores the timestamp at which init started in DurationsManager.engagementDuration.
        DurationsManager.engagementDuration = Time.now()

        logger.setLevel(config.logLevel)
        logger.v("Pritenix init called with config ID = ${config.configurationId}")

        // Both values are saved so onNewAppSession can repeat the config fetch with the same
        // arguments.
        configurationId = config.configurationId
        apiUrl = config.apiUrl

        // Wire App-session boundary: on every new SDK session, app-session
        // metrics, sampling and config are reset together.
        sessionManager.setOnNewSession { onNewAppSession() }

        // Kick off a new coroutine from the SdkScope context, for our main launcher coroutine.
        cs.launch(SdkDispatcher.dispatcher) {

            // Step 1: record the current timestamp for benchmarking.
            val startTime = Time.now()

            // Step 2: send the "PritenixLoaded" event.
            sendMessage(Event.Type.PritenixLoaded.toEvent())

            // Step 3: in parallel, fetch device info, network info, and app info.
            launch { deviceInfoUseCase() }
            // These three launches are children of the outer coroutine, and the code below does
            // not wait for them.
            launch { networkInfoUseCase() }
            launch { appInfoUseCase() }

            // Because the info use cases are only launched, loadTime covers sending the loaded
            // event and starting the children, not their completion.
            val loadTime = Time.now() - startTime
            logger.v("Time taken to load the SDK = ${loadTime}ms")

            // Step 4: trigger a config fetch, then update clientEvent with the result.
            launch {
                // configUseCase suspends only this child coroutine; its result decides whether the
                // SDK counts as initialised.
                val result = configUseCase(config.configurationId, config.apiUrl)
                // Always update clientEvent here to ensure subscribers are notified.
                val event: SdkEvent<*> = if (result.isSuccess()) {
                    // Set before the SdkInit event is emitted, so a subscriber reacting to SdkInit
                    // already sees isInitialized() return true.
                    _isInitialized.value = true
                    // First config fetch succeeded — allow session-driven refresh.
                    sessionConfigRefreshEnabled = true
                    SdkEvent.SdkInit("SDK initialised successfully")
                } else {
                    // A failed result with a null error is reported as a generic Exception
                    // carrying the text "Unknown error".
                    SdkEvent.SdkError(result.error ?: Exception("Unknown error"))
                }
                // With an unlimited extra buffer, emit does not suspend while waiting for slow
                // subscribers.
                clientEvent.emit(event)
            }

            // The config fetch is launched rather than awaited, so totalTime normally excludes the
            // fetch itself.
            val totalTime = Time.now() - startTime
            logger.v("Time taken to load the SDK after Config = ${totalTime}ms")
        }

        // Watch for errors from threading.errorsState → emit them on clientEvent.
        cs.launch {
            // Each error from threading.errorsState becomes an SdkError on clientEvent, which the
            // logging collector below then logs.
            threading.errorsState.collect {
                clientEvent.emit(SdkEvent.SdkError(it))
            }
        }

        // Log every SDK event.
        cs.launch {
            // The flow has no replay, so events emitted before this collector subscribes are not
            // logged.
            clientEvent.collect { event ->
                when (event) {
                    is SdkEvent.SdkError -> logger.e("SDK Error: $event")
                    else -> logger.v("SDK Event: $event")
                }
            }
        }
    }

    /**
     * The base context is registered under its id and stays until removeBaseContext, clear or a
     * createContext call with the same id.
     */
    override fun createBaseContext(): BaseContext {
        val baseContext =  BaseContextFactory.create()

        baseContexts.update { it + (baseContext.id to baseContext) }
        return baseContext
    }

    override fun createContext(adapter: DzAdapter): DzAdapter {
        // On a duplicate id the existing adapter is returned, the new one is not stored and no
        // ContextCreated event is sent.
        if (adaptersMap.value.containsKey(adapter.id)) {
            logger.e("You are trying to create a context with same id as of existing context.")
            return adaptersMap.value[adapter.id]!!
        }
        // adaptersDetail is null for an empty map; with adapters "a" and "b" it becomes "a, b" for
        // the log line.
        val adaptersDetail = if (adaptersMap.value.isEmpty()) null else
            adaptersMap.value.map { it.key }.joinToString()
        logger.v("New context created with context ID = ${adapter.id} Player type = ${adapter.playerId} ${if (adaptersDetail != null) "with adapters already in memory $adaptersDetail" else " No other adapters in memory"}")

        clientEvent.tryEmit(SdkEvent.ContextCreated(adapter.id))

        // The matching base context is dropped from the map without calling its onDestroy.
        baseContexts.update { it - adapter.id }
        adaptersMap.update { it + (adapter.id to adapter) }
        return adapter
    }

    override fun removeContext(adapter: DzAdapter) {
        removeContext(adapter.id)
    }

    override fun removeContext(id: String) {
        logger.v("Removing context created with context ID = $id")
        // onDestroy runs before removal, and ContextDestroyed is emitted even when no adapter has
        // this id.
        adaptersMap.value[id]?.onDestroy()
        clientEvent.tryEmit(SdkEvent.ContextDestroyed(id))
        adaptersMap.update { it - id }
    }

    override fun removeBaseContext(id: String) {
        logger.v("Removing base context with context ID = $id")
        // As with adapters, the destroy event is sent whether or not the id was present.
        baseContexts.value[id]?.onDestroy()
        baseContexts.update {
            it - id
        }
        clientEvent.tryEmit(SdkEvent.ContextDestroyed(id))
    }

    /**
     * Returns a snapshot list, so later map updates do not change it.
     */
    override fun playerContexts(): List<DzAdapter> {
        return adaptersMap.value.values.toList()
    }

    override fun getBaseContexts(): List<BaseContext> {
        return baseContexts.value.values.toList()
    }

    override val sessionId: String
        get() = sessionManager.currentSession().id

    /**
     * customMetadata builds the event from the name and payload, and sendMessage queues it through
     * the event manager.
     */
    override fun generateEvent(name: String, payload: Map<String, Any>) {
        sendMessage(customMetadata.customEvent(name, payload))
    }

    override fun setMetadata(metadata: Map<String, Any>) {
        // The metadata is written both to the local store and to the event manager's global custom
        // metadata.
        customMetadata.setCustomMetadata(metadata)
        eventManager.setGlobalCustomMetadata(metadata)
    }

    override fun getMetadata(): Map<String, Any> {
        return customMetadata.getCustomMetadata()
    }

    override fun clearMetadata() {
        // The snapshot is taken before clearing so the event manager is told exactly which entries
        // to remove.
        val snapshot = customMetadata.getCustomMetadata()
        customMetadata.clearCustomMetadata()
        eventManager.removeGlobalCustomMetadata(snapshot)
    }

    override fun isInitialized(): Boolean {
        return _isInitialized.value
    }

    override fun clear() {
        logger.v("Clear all contexts")
        // Only adapters get a ContextDestroyed event here; base contexts are destroyed silently.
        for (ctx in adaptersMap.value.values) {
            ctx.onDestroy()
            clientEvent.tryEmit(SdkEvent.ContextDestroyed(ctx.id))
        }
        for (ctx in baseContexts.value.values) {
            ctx.onDestroy()
        }
        // Both maps are reset by assignment after every context has been destroyed.
        adaptersMap.value = mapOf()
        baseContexts.value = mapOf()
    }

    /**
     * Falls back to "1.0.0" when the metadata store holds no SDK version.
     */
    override val version: String
        get() = metaDataStore.get<String>(MetaData.Type.DZ_SDK_VERSION) ?: "1.0.0"


    override fun getSdkEvents(): CSharedFlow<SdkEvent<*>> {
        // Exposes clientEvent through wrap as a CSharedFlow, with the same no-replay behaviour.
        return clientEvent.wrap()
    }

    internal fun sendMessage(event: Event) {
        eventManager.addAndDispatch(event)
    }

    /**
     * App-session handler. Resets per-app-session metrics, clears the
     * persisted sampling key, and re-fetches config.
     */
    internal suspend fun onNewAppSession() {
        // Metrics are reset on every new session, even before the first config success; only the
        // refresh below is gated.
        SessionMetricResets.resetAppSession(globalFluxStore, globalPrefStore)
        if (!sessionConfigRefreshEnabled) return
        val configId = configurationId ?: return
        val url = apiUrl ?: return
        // compareAndSet lets one refresh run; an overlapping call returns at once without waiting
        // for it.
        if (!sessionConfigRefreshInFlight.compareAndSet(false, true)) {
            return
        }
        // Drop the persisted sampling response so it is re-fetched
        // against the new session's config.
        samplingPersistence.clear()

        logger.v("New app session; refetching config")
        // Mark the CONFIG flag pending before the fetch is launched; it is
        // removed below if the fetch does not succeed.
        flagsPersistence.addFlag(PendingFlag.CONFIG)
        // Stays false if configUseCase throws, so the finally block also removes the pending flag
        // in that case.
        var configSucceeded = false
        try {
            val result = configUseCase(configId, url)
            configSucceeded = result.isSuccess()
        } catch (e: Exception) {
            logger.e("App-session config refresh failed: ${e.message}")
        } finally {
            if (!configSucceeded) {
                // Config fetch failed — clear the flag.
                flagsPersistence.removeFlag(PendingFlag.CONFIG)
            }
            // Cleared in finally so a later session can refresh even after an exception.
            sessionConfigRefreshInFlight.set(false)
        }
    }

    /**
     * Coalesces concurrent app-session config refreshes.
     */
    private val sessionConfigRefreshInFlight = AtomicBoolean(false)
}
