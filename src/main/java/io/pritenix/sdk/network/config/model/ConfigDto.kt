/*
 * Describes the JSON shape of a remote configuration document so kotlinx.serialization can decode
 * it into a tree: a top-level ConfigDto holding endpoint addresses and a list of SubConfig
 * entries, each with data-point selections, sampling rules and numeric thresholds. Every property
 * is nullable with a null default, so a key missing from the JSON decodes to null instead of
 * failing, and callers must null-check each level.
 */
package io.pritenix.sdk.network.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps each snake_case JSON key to its property; endpoints has no annotation, so its
 * key is its own name. Properties are var, so a decoded instance can be changed in place.
 */
@Serializable
data class ConfigDto(
    @SerialName("customer_code") var customerCode: String? = null,
    @SerialName("configuration_id") var configurationId: String? = null,
    var endpoints: Endpoints? = null,
    @SerialName("app_session_timeout_mins") var appSessionTimeoutMinutes: Int? = null,
    @SerialName("om_enabled") var omEnabled: Boolean? = null,
    @SerialName("sub_configs") var subConfigs: List<SubConfig>? = null
) {

    /**
     * Addresses are kept as raw strings; nothing here checks their format.
     */
    @Serializable
    data class Endpoints(
        @SerialName("event_ingest") var eventUrl: String? = null,
        @SerialName("server_ts") var serverTs: String? = null,
        var sampling: String? = null,
        @SerialName("ip_api") var ipApi: String? = null,
        @SerialName("vst_api") var vstApi: String? = null
    ) {
        override fun toString(): String {
            return "Endpoints(eventUrl=$eventUrl, serverTs=$serverTs, sampling=$sampling, ipApi=$ipApi, vstApi=$vstApi)"
        }
    }


    /**
     * The milestone and qv lists decode as Double, so both integer and fractional JSON numbers are
     * accepted; destinationIds is a Set, so a repeated id in the JSON array is kept once.
     */
    @Serializable
    data class SubConfig(
        @SerialName("datapoints") var dataPoints: DataPoints? = null,
        var sampling: Sampling? = null,
        @SerialName("connector_list") var connectorList: List<String>? = null,
        @SerialName("content_milestone_percent") var contentMilestones: List<Double>? = null,
        @SerialName("ad_milestone_percent") var adMilestones: List<Double>? = null,
        @SerialName("content_qv_sec") var contentQv: List<Double>? = null,
        @SerialName("ad_qv_sec") var adQv: List<Double>? = null,
        @SerialName("heartbeat_interval_ms") var heartbeatIntervalMs: Double? = null,
        @SerialName("dpid") var subConfigId: String? = null,
        @SerialName("ids") var destinationIds: Set<String>? = null
    ) {
        @Serializable
        data class DataPoints(
            var events: List<Event>? = null,
            var metadata: Set<String>? = null,
            @SerialName("flux_data") var fluxData: Set<String>? = null,
        ) {
            /**
             * media_types decodes into a Set, so duplicate type names collapse to one entry.
             */
            @Serializable
            data class Event(
                var name: String? = null,
                @SerialName("media_types") var types: Set<String>? = null
            ) {
                override fun toString(): String {
                    return "Event(name=$name, types=$types)"
                }

            }

            override fun toString(): String {
                return "DataPoints(events=$events, metadata=$metadata, fluxData=$fluxData)"
            }
        }

        @Serializable
        data class Sampling(
            var rules: List<Rule>? = null
        ) {
            /**
             * cond stays an unparsed string and rate a Double; neither is validated when decoded.
             */
            @Serializable
            data class Rule(var cond: String? = null, var rate: Double? = null) {
                override fun toString(): String {
                    return "Rule(cond=$cond, rate=$rate)"
                }
            }

            override fun toString(): String {
                return "Sampling(rules=$rules)"
            }
        }

        override fun toString(): String {
            return "SubConfig(dataPoints=$dataPoints, sampling=$sampling, connectorList=$connectorList, contentMilestones=$contentMilestones, adMilestones=$adMilestones, contentQv=$contentQv, adQv=$adQv, heartbeatIntervalMs=$heartbeatIntervalMs, subConfigId=$subConfigId, destinationIds=$destinationIds)"
        }
    }

    /**
     * Prints every top-level property in declaration order, expanding endpoints and each SubConfig
     * through their own toString.
     */
    override fun toString(): String {
        return "ConfigDto(customerCode=$customerCode, configurationId=$configurationId, endpoints=$endpoints, appSessionTimeoutMinutes=$appSessionTimeoutMinutes, omEnabled=$omEnabled, subConfigs=$subConfigs)"
    }
}
