/*
 * Builds event, flux-data and metadata lookup tables from a ConfigDto and answers which
 * sub-configs enable a given event, flux entry or metadata entry. The trigger lists are merged
 * once at construction, from every sub-config that has an ID, and sampling never changes them. The
 * event, flux and metadata maps stay empty until applySamplingResult fills them, so event lookups
 * return null before that call. Callers first get sub-config IDs for an event, then pass that set
 * to the flux, metadata and destination queries.
 */
package io.pritenix.sdk.model

import io.pritenix.sdk.network.config.model.ConfigDto

class AppConfigImp(val config: ConfigDto) : AppConfig {

    /**
     * Event name to the sub-configs that enable it; sub-configs whose destinations contain "vst"
     * go to the separate map below instead.
     */
    private val enabledEventMap = hashMapOf<String, MutableList<EnabledEventSubConfigInfo>>()
    private val enabledVstEventMap = hashMapOf<String, MutableList<EnabledEventSubConfigInfo>>()
    private val enabledFluxDataMap = hashMapOf<String, MutableList<String>>()
    private val enabledMetadataMap = hashMapOf<String, MutableList<String>>()
    /**
     * Filled once in init and not affected by sampling.
     */
    private val subConfigIdToDestinationIdsMap = hashMapOf<String, Set<String>>()

    /**
     * These initializers run at construction, before the init block, reading only the
     * constructor's config.
     */
    private val contentMilestonesAggregated = aggregateEventTriggers { it.contentMilestones }
    private val adMilestonesAggregated = aggregateEventTriggers { it.adMilestones }
    private val contentQvAggregated = aggregateEventTriggers { it.contentQv }
    private val adQvAggregated = aggregateEventTriggers { it.adQv }
    private val heartbeatIntervalMsAggregated = aggregateEventTriggers { st ->
        st.heartbeatIntervalMs?.let { listOf(it) }
    }

    init {
        config.subConfigs?.forEach { sub ->
            val sid = sub.subConfigId ?: return@forEach
            sub.destinationIds?.let { subConfigIdToDestinationIdsMap[sid] = it }
        }
    }

    override fun applySamplingResult(omittedSubConfigIds: Set<String>?) {
        // Clearing first lets repeated calls replace the earlier sampling result instead of adding
        // to it.
        enabledEventMap.clear()
        enabledVstEventMap.clear()
        enabledFluxDataMap.clear()
        enabledMetadataMap.clear()

        config.subConfigs?.forEach { subConfig ->
            val subConfigId = subConfig.subConfigId ?: return@forEach
            if (omittedSubConfigIds != null && omittedSubConfigIds.contains(subConfigId)) {
                return@forEach
            }

            // The whole sub-config, including its all-events metadata entries, goes to one map,
            // chosen by whether its destinations contain "vst".
            val map =
                if (subConfig.destinationIds?.contains("vst") == true) {
                    enabledVstEventMap
                } else {
                    enabledEventMap
                }
            subConfig.dataPoints?.events?.forEach { eventArr ->
                val eventName = eventArr.name ?: return@forEach
                val list = map[eventName] ?: arrayListOf()
                // A types list containing "na" becomes null, so that entry matches any media type.
                val types = eventArr.types?.takeIf { t -> !t.contains("na") }
                list.add(EnabledEventSubConfigInfo(subConfigId, types))
                map[eventName] = list
            }

            subConfig.dataPoints?.fluxData?.forEach { flux ->
                val list = enabledFluxDataMap[flux] ?: arrayListOf()
                list.add(subConfigId)
                enabledFluxDataMap[flux] = list
            }
            // The two all-events metadata values are stored as pseudo event names in the event map
            // with no media-type limit; any other value goes to the metadata map.
            subConfig.dataPoints?.metadata?.forEach { md ->
                if (md == MetaData.Type.CUSTOM_EVENTS_ALL.value ||
                    md == MetaData.Type.VENDOR_EVENTS_ALL.value
                ) {
                    val list = map[md] ?: arrayListOf()
                    list.add(EnabledEventSubConfigInfo(subConfigId, null))
                    map[md] = list
                } else {
                    val list = enabledMetadataMap[md] ?: arrayListOf()
                    list.add(subConfigId)
                    enabledMetadataMap[md] = list
                }
            }
        }
    }

    override fun enabledSubConfigIdsForEvent(name: String, mediaType: String?, vst: Boolean): List<String>? {
        val map =
            (
                if (vst) {
                    enabledVstEventMap
                } else {
                    enabledEventMap
                }
            )[name] ?: return null

        var result: MutableList<String>? = null
        // The result stays null unless at least one entry matches, so callers see null for both an
        // unknown event and no match.
        for (info in map) {
            val types = info.mediaTypes
            // The comparison ignores case, so a limit of {"video"} matches "VIDEO"; a null
            // mediaType matches no limited entry, only unlimited ones.
            if (types != null && types.none { it.equals(mediaType, ignoreCase = true) }) {
                continue
            }
            if (result == null) result = arrayListOf()
            result.add(info.subConfigId)
        }
        return result
    }

    /**
     * Each value is 1, so the map works as a set of destination IDs; IDs shared by several
     * sub-configs appear once.
     */
    override fun getEventDestinationIds(eventSubConfigIds: Set<String>): HashMap<String, Int> {
        val hashMap = HashMap<String, Int>()
        eventSubConfigIds.forEach { subConfigId ->
            subConfigIdToDestinationIdsMap[subConfigId]?.forEach { destinationId ->
                hashMap[destinationId] = 1
            }
        }
        return hashMap
    }

    override fun isFluxEnabled(
        fx: String,
        eventSubConfigIds: Set<String>,
    ): Boolean =
        enabledFluxDataMap[fx]?.any { eventSubConfigIds.contains(it) } == true

    override fun isMetadataEnabled(
        md: String,
        eventSubConfigIds: Set<String>,
    ): Boolean =
        enabledMetadataMap[md]?.any { eventSubConfigIds.contains(it) } == true

    /**
     * For example, sub-config A with [25, 50] and B with [50, 75] give 25→{A}, 50→{A, B}, 75→{B},
     * in ascending order.
     */
    private fun aggregateEventTriggers(triggers: (ConfigDto.SubConfig) -> List<Double>?): List<EventTriggerWithSubConfigIds> {
        val map = hashMapOf<Double, MutableSet<String>>()
        config.subConfigs?.forEach { subConfig ->
            val sid = subConfig.subConfigId ?: return@forEach
            val list = triggers(subConfig) ?: return@forEach
            for (value in list) {
                map.getOrPut(value) { mutableSetOf() }.add(sid)
            }
        }
        return map.keys.sorted().map { value -> EventTriggerWithSubConfigIds(value, map.getValue(value)) }
    }

    override fun getContentMilestonesAggregated(): List<EventTriggerWithSubConfigIds> = contentMilestonesAggregated

    override fun getAdMilestonesAggregated(): List<EventTriggerWithSubConfigIds> = adMilestonesAggregated

    override fun getContentQvAggregated(): List<EventTriggerWithSubConfigIds> = contentQvAggregated

    override fun getAdQvAggregated(): List<EventTriggerWithSubConfigIds> = adQvAggregated

    override fun getHeartbeatIntervalMsAggregated(): List<EventTriggerWithSubConfigIds> = heartbeatIntervalMsAggregated

    override fun getCustomerCode(): String? = config.customerCode

    override fun getConfigurationId(): String? = config.configurationId

    override fun getEndpoints(): ConfigDto.Endpoints? = config.endpoints

    /**
     * For example, 5 minutes gives 300,000 ms; null, 0 or a negative value falls back to
     * 1,200,000.
     */
    override fun getAppSessionInactivityMs(): Int {
        val minutes = config.appSessionTimeoutMinutes?.takeIf { it > 0 }
        return (
            minutes?.times(60_000)
                ?: 1_200_000
        )
    }

    override fun getOmEnabled(): Boolean {
        return config.omEnabled ?: false
    }
}
