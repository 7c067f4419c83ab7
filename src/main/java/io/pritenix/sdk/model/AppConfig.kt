package io.pritenix.sdk.model

import io.pritenix.sdk.network.config.model.ConfigDto

/**
 * Abstraction over the raw [io.pritenix.sdk.network.config.model.ConfigDto] that is
 * consulted by the rest of the SDK.
 */
interface AppConfig {

    /** Sub-config IDs that enabled the given event for the given media type, or null if none. */
    fun enabledSubConfigIdsForEvent(name: String, mediaType: String?, vst: Boolean): List<String>?

    /** Destination IDs of the given sub-configs. */
    fun getEventDestinationIds(eventSubConfigIds: Set<String>): HashMap<String, Int>

    /**
     * True when any of the given sub-configs enabled this flux data item.
     */
    fun isFluxEnabled(fx: String, eventSubConfigIds: Set<String>): Boolean

    /**
     * True when any of the given sub-configs enabled this metadata item.
     */
    fun isMetadataEnabled(md: String, eventSubConfigIds: Set<String>): Boolean

    /** Unique sorted content milestone thresholds with the sub-config IDs that set them. */
    fun getContentMilestonesAggregated(): List<EventTriggerWithSubConfigIds>

    fun getAdMilestonesAggregated(): List<EventTriggerWithSubConfigIds>

    fun getContentQvAggregated(): List<EventTriggerWithSubConfigIds>

    fun getAdQvAggregated(): List<EventTriggerWithSubConfigIds>

    /**
     * Unique sorted heartbeat intervals in ms, each with the sub-config IDs that set it.
     */
    fun getHeartbeatIntervalMsAggregated(): List<EventTriggerWithSubConfigIds>

    fun getCustomerCode(): String?

    fun getConfigurationId(): String?

    fun getEndpoints(): ConfigDto.Endpoints?

    /** Session inactivity timeout in ms; 20 minutes when the configured value is missing or not positive. */
    fun getAppSessionInactivityMs(): Int

    /** Whether OM is enabled; false when not configured. */
    fun getOmEnabled(): Boolean

    /**
     * Rebuilds the event, flux data and metadata filter maps, leaving out
     * the sub-configs that were omitted.
     *
     * @param omittedSubConfigIds sub-config IDs to leave out, or null to keep all.
     */
    fun applySamplingResult(omittedSubConfigIds: Set<String>?)
}
