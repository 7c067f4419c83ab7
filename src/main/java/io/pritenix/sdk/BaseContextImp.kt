/*
 * Holds per-context state for sending events: local flux data, metadata, timestamps and custom
 * metadata, plus a global flux store, event manager and threading scope resolved from Koin.
 * sendEvent stamps each event with this context's id, session id, flux and custom entries, records
 * its timestamp and hands it to the event manager. A supervisor-backed coroutine scope runs the
 * periodic timer job, and onDestroy clears the per-context stores and cancels that scope.
 */
package io.pritenix.sdk

import io.pritenix.sdk.custom.CustomMetadata
import io.pritenix.sdk.custom.CustomMetadataImp
import io.pritenix.sdk.data.memory.FluxDataStore
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.di.requireSdkKoin
import io.pritenix.sdk.domain.EventManager
import io.pritenix.sdk.domain.TakeCareJob
import io.pritenix.sdk.domain.TakeCareJobImp
import io.pritenix.sdk.domain.TimeStampsStore
import io.pritenix.sdk.domain.TimerState
import io.pritenix.sdk.domain.toEntry
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.OpsMetaData
import io.pritenix.sdk.model.uniqueName
import io.pritenix.sdk.stateMachine.StateMachine
import io.pritenix.sdk.stateMachine.StateMachineImp
import io.pritenix.sdk.threading.ThreadingScope
import io.pritenix.sdk.utils.IdentityGen

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools

@OptIn(KoinInternalApi::class)
internal class BaseContextImp : BaseContext {

    private val fluxStore: FluxDataStore by lazy { FluxDataStore() }
    val fluxData: FluxDataStore get() = fluxStore

    /**
     * Resolved lazily from the SDK's Koin root scope under the GLOBAL_FLUX_STORE qualifier;
     * onDestroy leaves it untouched, unlike the local fluxStore.
     */
    private val globalFluxStore: FluxDataStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get(named("GLOBAL_FLUX_STORE"))
    }
    val globalFluxData: FluxDataStore get() = globalFluxStore

    private val metaDataStore: MetaDataStore by lazy { MetaDataStore() }
    val metadataStore: MetaDataStore get() = metaDataStore

    private val timeStampsStore: TimeStampsStore by lazy { TimeStampsStore() }

    private val customMetadata: CustomMetadata by lazy { CustomMetadataImp() }

    private val eventManager: EventManager by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get()
    }

    private val _stateMachine: StateMachine = StateMachineImp()
    internal val stateMachine
        get() = _stateMachine

    private val threading: ThreadingScope by lazy(KoinPlatformTools.defaultLazyMode()) {
        requireSdkKoin().scopeRegistry.rootScope.get()
    }

    /**
     * Only logs the message; because parentJob is a supervisor, a failing child coroutine ends up
     * here without cancelling its siblings or the scope.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.e("BaseContextImp coroutine exception: ${exception.message}")
        }
    }

    private val parentJob: CompletableJob = SupervisorJob()

    /**
     * Adding parentJob after the threading context replaces that context's Job, so this scope
     * keeps the threading scope's other elements but is cancelled independently of it.
     */
    val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(threading.coroutineScope.coroutineContext + parentJob + exceptionHandler)
    }

    private val takeCareJob: TakeCareJob by lazy { TakeCareJobImp(coroutineScope) }
    internal val timerTick: SharedFlow<TimerState> get() = takeCareJob.timerTick

    /**
     * Stops the timer before clearing state and cancelling jobs; touching the lazy takeCareJob and
     * coroutineScope here creates them, resolving the threading scope from Koin, if they were
     * never used.
     */
    override fun onDestroy() {
        takeCareJob.stop()
        fluxData.clear()
        metadataStore.clear()
        timeStampsStore.clear()
        customMetadata.clearCustomMetadata()
        _stateMachine.finish()
        parentJob.cancel()
        coroutineScope.cancel()
    }

    override val id: String by lazy { IdentityGen.genId() }

    internal fun sendEvent(event: Event) {
        // Snapshot of the event's own flux data, merged into the global store after dispatch
        val globalFlux = HashMap(event.fluxData)
        event.opsMetadata[OpsMetaData.Type.PLAYER_CONTEXT_ID.value] = id
        // The session id goes into userDetails only when the metadata store holds one; otherwise
        // any value already on the event is left as it is.
        metaDataStore.get<String>(MetaData.Type.CONTENT_SESSION_ID)?.run {
            event.userDetails[MetaData.Type.CONTENT_SESSION_ID.value] = this
        }
        // Context flux entries are written before global ones, so on a shared key the global value
        // wins, and both overwrite the event's own value.
        fluxStore.getAll().forEach {
            event.fluxData[it.key] = it.value
        }
        globalFluxData.getAll().forEach {
            event.fluxData[it.key] = it.value
        }
        customMetadata.getCustomMetadata().entries.forEach {
            event.custom[it.key] = it.value
        }
        // If addAndDispatch throws, this timestamp stays recorded but the merge into the global
        // store below is skipped.
        timeStampsStore.addEvent(event.toEntry())
        eventManager.addAndDispatch(event)
        globalFluxData.merge(globalFlux)
    }

    fun startTimer(intervalMs: Long) {
        takeCareJob.start(intervalMs)
    }

    override var metadata: Map<String, Any>
        get() = customMetadata.getCustomMetadata()
        set(value) = customMetadata.setCustomMetadata(value)

    override fun clearMetadata() = customMetadata.clearCustomMetadata()

    /**
     * Goes through sendEvent, so generated events get the same id, session, flux and custom
     * stamping as any other event.
     */
    override fun generateEvent(name: String, payload: Map<String, Any>) {
        val event = customMetadata.customEvent(name, payload)
        sendEvent(event)
    }

    /**
     * Returns 0 when no timestamp has been recorded under the event type's unique name.
     */
    fun getEventTimeSince(event: Event.Type): Long {
        return timeStampsStore.timeSince(event.uniqueName()) ?: 0
    }
}
