package io.pritenix.sdk.domain

import io.pritenix.sdk.data.memory.ConfigStore
import io.pritenix.sdk.data.memory.FlagsPersistence
import io.pritenix.sdk.data.memory.FluxDataStore
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.allowedFD
import io.pritenix.sdk.data.memory.allowedMD
import io.pritenix.sdk.data.memory.device
import io.pritenix.sdk.data.memory.geo
import io.pritenix.sdk.data.memory.getEntryPair
import io.pritenix.sdk.data.memory.network
import io.pritenix.sdk.data.memory.page
import io.pritenix.sdk.data.memory.user
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.OpsMetaData
import io.pritenix.sdk.model.toEventDto
import io.pritenix.sdk.network.events.SendEventUseCase
import io.pritenix.sdk.network.events.model.EventDto
import io.pritenix.sdk.threading.ThreadingScope
import io.pritenix.sdk.utils.SafeList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * EventManager manages event queues and dispatch.
 *
 * Responsibilities:
 * - Manage message queue and pending message queue
 * - Apply metadata filtering based on subConfigIds
 * - Handle hard flag state (queuing when flags are applied)
 * - Dispatch events to network layer
 * - Generate event IDs and maintain event sequence
 *
 * Concurrency Model:
 * - Dispatch lock (Mutex) ensures sequential event processing
 * - Event sequence lock ensures unique event ID generation
 *
 * @see SessionManager for session management
 */
internal class EventManager(
    private val flagManager: FlagsPersistence,
    private val eventSenderUseCase: SendEventUseCase,
    private val metadataStore: MetaDataStore,
    private val fluxDataStore: FluxDataStore,
    private val configStore: ConfigStore,
    private val sessionManager: SessionManager,
    private val messageQueue: SafeList<EventDto> = SafeList(),
    private val pendingMessageQueue: SafeList<EventDto> = SafeList(),
    threading: ThreadingScope
) : ThreadingScope by threading {

    /**
     * Lock for serializing event dispatch operations.
     * Ensures events are sent sequentially to prevent interleaving.
     */
    private val dispatchLock = Mutex()

    /**
     * Lock for serializing event sequence ID generation.
     * Ensures unique event IDs even under concurrent dispatch.
     */
    private val eventSequenceLock = Mutex()

    /**
     * Global custom metadata map.
     * Thread-safe through StateFlow for reactive updates.
     */
    private val _customMetadata = MutableStateFlow<Map<String, Any>>(mapOf())

    /**
     * Set global custom metadata.
     * These metadata values are merged with event-specific metadata.
     *
     * @param metadata Map of custom metadata to add/update
     */
    fun setGlobalCustomMetadata(metadata: Map<String, Any>) {
        // Keys in the new map override existing values, and keys not passed in are kept.
        _customMetadata.update { current -> current + metadata }
    }

    /**
     * Remove keys from global custom metadata (inverse of [setGlobalCustomMetadata]).
     *
     * @param metadata Keys (values are ignored; only keys are removed)
     */
    fun removeGlobalCustomMetadata(metadata: Map<String, Any>) {
        // Only the keys of the given map are used. Keys that are absent are ignored.
        _customMetadata.update { current ->
            val next = current.toMutableMap()
            metadata.keys.forEach { next.remove(it) }
            next
        }
    }

    /**
     * This returns a copy, so callers cannot see later updates.
     */
    internal fun globalCustomMetadataSnapshot(): Map<String, Any> = _customMetadata.value.toMap()

    /**
     * Notifies the event manager that config has arrived.
     * Triggers processing of queued events.
     */
    suspend fun configArrived() {
        processQueues()
    }

    /**
     * Adds an event to the queue and triggers processing.
     *
     * @param message Event to be processed
     */
    fun addAndDispatch(message: Event) {
        coroutineScope.launch(dispatcher) {
            // Session resolution and the count increment share one lock, so each event gets a
            // unique count tied to the session that was current for its timestamp.
            val eventCount = eventSequenceLock.withLock {
                sessionManager.currentSessionForEvent(message.time)
                fluxDataStore.incrementAndGet(FluxData.Type.EVENT_COUNT)
            }

            val eventId = templatedId(eventCount)
            // The id is assigned before the flag check, so pended events keep their original
            // sequence number.
            val mandatoryFlagApplied = flagManager.hardFlagApplied()
            if (mandatoryFlagApplied) {
                pendingMessageQueue.add(
                    message.toEventDto(eventId, eventCount)
                )
                logger.e("Event: ${message.type} added to pending queue as mandatory flags are applied")
            } else {
                messageQueue.add(message.toEventDto(eventId, eventCount))
                logger.d("Event: ${message.type} added to message queue")
            }
            // This runs even when the event was pended, so flags cleared in the meantime let
            // pending events merge and go out now.
            processQueues()
        }
    }

    /**
     * Example: a count of 7 gives "{event_session_id}00007". Counts above 99999 just grow longer,
     * because padStart only sets a minimum width.
     */
    private fun templatedId(eventCount: Int): String =
        "{event_session_id}" + eventCount.toString().padStart(5, '0')

    private fun sessionId(): String {
        // This replaces the placeholder in the templated id, so the final id reads "<session
        // id>_00.00007".
        return sessionManager.currentSession().id + "_00."
    }

    /**
     * Add metadata to an event if allowed by config.
     *
     * The subConfigIds are derived from config + media type + [staticVideoTech].
     * If [targetSubConfigIds] is provided, only the derived ids that are also in it are used.
     */
    private suspend fun addMetaDataIfAllowed(
        eventDto: EventDto,
        targetSubConfigIds: Set<String>?,
        staticVideoTech: Boolean,
    ): EventDto? {
        val mediaTypeValue =
            eventDto.video.getEntryPair(MetaData.Type.MEDIA_TYPE)?.second?.toString()
        // Without config, every event is treated as disabled.
        val config = configStore.get() ?: return null

        // All "custom_" event types share a single config key.
        val customKey = if (eventDto.event.type.startsWith("custom_"))
            MetaData.Type.CUSTOM_EVENTS_ALL.value
        else
            eventDto.event.type

        val derivedIds = config.enabledSubConfigIdsForEvent(
            customKey,
            mediaTypeValue,
            staticVideoTech
        ) ?: return null
        // The derived ids are intersected with the event's target ids. An empty intersection
        // returns null, so the event is treated as disabled.
        val subConfigIds = derivedIds
            .filter { targetSubConfigIds == null || targetSubConfigIds.contains(it) }
            .takeUnless { it.isEmpty() }
            ?.toSet()
            ?: return null

        sessionManager.currentSessionForEvent(eventDto.event.timestamp)
        // This re-checks the flag after the session lookup for the event timestamp. Returning null
        // here makes the caller pend the event rather than drop it.
        if (flagManager.hardFlagApplied()) {
            return null
        }

        val allowedUserMetaData = HashMap<String, Any?>(eventDto.userDetails.orEmpty())
        // Values from metadataStore overwrite event-level userDetails when keys collide.
        metadataStore.user(sessionManager).forEach {
            allowedUserMetaData[it.key] = it.value
        }

        // Global custom metadata is merged here before event-level overrides —
        // same layering as USER / eventDto.userDetails above.
        val customMerged: HashMap<String, Any?> =
            if (config.isMetadataEnabled(MetaData.Type.CUSTOM_METADATA_ALL.value, subConfigIds)) {
                // Event-level custom values overwrite global ones on the same key.
                HashMap<String, Any?>(_customMetadata.value).apply {
                    putAll(eventDto.custom)
                }
            } else {
                HashMap()
            }

        // A null eventId stays null. userDetails and device become null when filtering leaves them
        // empty, while the other maps are kept even when empty.
        return eventDto.copy(
            customerCode = config.getCustomerCode().orEmpty(),
            configurationId = config.getConfigurationId().orEmpty(),
            eventId = eventDto
                .eventId
                ?.replace("{event_session_id}", sessionId()),
            custom = customMerged,
            event = eventDto.event.copy(
                fluxData = config.allowedFD(
                    HashMap(eventDto.event.fluxData), subConfigIds
                ),
                metaData = config.allowedMD(
                    HashMap(eventDto.event.metaData), subConfigIds
                ),
            ),
            userDetails = config.allowedMD(allowedUserMetaData, subConfigIds)
                .takeIf { it.isNotEmpty() },
            device = config.allowedMD(
                HashMap(eventDto.device ?: metadataStore.device()), subConfigIds
            ).takeIf { it.isNotEmpty() },
            geoLocation = config.allowedMD(metadataStore.geo(), subConfigIds),
            network = config.allowedMD(metadataStore.network(), subConfigIds),
            video = config.allowedMD(HashMap(eventDto.video), subConfigIds),
            ad = config.allowedMD(HashMap(eventDto.ad), subConfigIds),
            page = config.allowedMD(metadataStore.page(), subConfigIds),
            opsMetadata = HashMap<String, Any?>(eventDto.opsMetadata).also {
                // The SUBS entry always holds the destination ids for the chosen subConfigIds,
                // replacing any value the event carried.
                it[OpsMetaData.Type.SUBS.value] =
                    config.getEventDestinationIds(subConfigIds)
            },
            player = config.allowedMD(HashMap(eventDto.player), subConfigIds)
        )
    }

    /**
     * Process both message queues.
     * Uses dispatch lock to ensure sequential processing.
     */
    private suspend fun processQueues() {
        dispatchLock.withLock {
            // Pending events are merged before dispatch, so once flags clear they go out in the
            // same batch, after events already queued.
            validatePendingQueue()
            dispatchEvents(messageQueue)
        }
    }

    /**
     * Validate and merge pending queue into message queue.
     * Pending events are queued when flags are applied; merge them when flags are removed.
     */
    private fun validatePendingQueue() {
        // While a hard flag is applied, pending events stay where they are.
        if (flagManager.hardFlagApplied()) return
        val pending = pendingMessageQueue.pooledList()
        if (pending.isNotEmpty()) {
            messageQueue.addAll(pending)
            logger.d("Pending queue merged into message queue, total events")
        }
    }

    /**
     * Dispatch events to the network layer.
     *
     * Events are processed through metadata filtering:
     * 1. Check if event should be queued (hard flags applied)
     * 2. Apply metadata filtering based on subConfigIds
     * 3. Send via eventSenderUseCase
     */
    private suspend fun dispatchEvents(eventsList: SafeList<EventDto>) {
        // Returning here leaves the queue untouched for a later call.
        if (flagManager.hardFlagApplied()) return

        val toDispatch = eventsList.pooledList()
        if (toDispatch.isEmpty()) return

        try {
            val allowedEvents = mutableListOf<EventDto>()
            for (event in toDispatch) {
                // A hard flag can be set partway through the loop. The remaining events then move
                // to the pending queue instead of being sent.
                if (flagManager.hardFlagApplied()) {
                    pendingMessageQueue.add(event)
                    continue
                }

                // Filter metadata for this event.
                val sameSubConfig = addMetaDataIfAllowed(
                    event,
                    event.targetSubConfigIds,
                    event.vst,
                )

                if (sameSubConfig != null) {
                    allowedEvents += sameSubConfig
                } else {
                    // A null result without a hard flag means the event is disabled by config and
                    // is dropped. A null caused by a hard flag re-queues the event as pending.
                    if (!flagManager.hardFlagApplied()) {
                        val mediaType =
                            event.video.getEntryPair(MetaData.Type.MEDIA_TYPE)?.second
                        logger.v("Event: Disabled ${event.event.type}, mediaType: $mediaType")
                    } else {
                        pendingMessageQueue.add(event)
                    }
                }
            }

            // If every event was filtered out or pended, no network call is made.
            if (allowedEvents.isEmpty()) return

            // Log events being sent
            allowedEvents.forEach { eventDto ->
                val eventCount = eventDto.event.fluxData["event_count"]?.toString() ?: ""
                val mediaType =
                    eventDto.video.getEntryPair(MetaData.Type.MEDIA_TYPE)?.second?.let { "-$it" }
                        ?: ""
                logger.v("Event >> [$eventCount] ${eventDto.event.type}$mediaType :: ${eventDto.eventId}")
            }

            // All allowed events go out in one batch call. A failed result is only logged, and the
            // events are not re-queued.
            val resource = eventSenderUseCase.invoke(allowedEvents)
            if (!resource.isSuccess())
                logger.v("Error while sending events: ${resource.error}")

        } catch (ex: Exception) {
            // Exceptions are caught so the launched coroutine does not fail. The events in this
            // batch are not re-queued.
            logger.v("Error while sending events: ${ex.message}")
        }
    }

    /**
     * Clear all queues (for testing or cleanup).
     */
    suspend fun clear() {
        // Clearing under dispatchLock keeps it from interleaving with a dispatch in progress.
        dispatchLock.withLock {
            messageQueue.clear()
            pendingMessageQueue.clear()
        }
    }

    /**
     * Debug accessor for the live message queue. Returns an O(n) snapshot.
     */
    fun getMessageQueue(): List<EventDto> = messageQueue.items.toMutableList()

    /**
     * Debug accessor for the pending queue. Returns an O(n) snapshot.
     */
    fun getPendingQueue(): List<EventDto> = pendingMessageQueue.items.toMutableList()

}
