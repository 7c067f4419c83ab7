/*
 * Reads an optional response header that carries base64-encoded JSON and applies its geo, client
 * IP and server-time data to the stores. `applyDzExtra` finds the header without regard to case
 * and decodes it through `decodeDzExtra`. It writes the IP, network and geo state, and records a
 * time offset only when the server time is present. Its true/false result tells the caller whether
 * that data was applied.
 */
package io.pritenix.sdk.network.config

import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.ServerTimeOffsetPersistence
import io.pritenix.sdk.data.memory.geo
import io.pritenix.sdk.data.memory.network
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.network.Resource
import io.pritenix.sdk.network.config.model.ConfigDto
import io.pritenix.sdk.network.config.model.ConfigExtraDto
import kotlin.io.encoding.Base64
import kotlinx.serialization.json.Json

// The dz-extra header carries a base64-encoded JSON document parsed against `ConfigExtraDto`.
private const val DZ_EXTRA_HEADER_NAME = "dz-extra"

/**
 * `ignoreUnknownKeys` lets the header carry fields that `ConfigExtraDto` does not declare without
 * failing the whole decode.
 */
private val dzExtraJson = Json {
    ignoreUnknownKeys = true
}

/**
 * Decodes `dz-extra` from the config response and applies geo / network / time-sync state.
 * Returns true when the header was present and successfully parsed.
 */
internal fun Resource<ConfigDto>.applyDzExtra(metaDataStore: MetaDataStore): Boolean {
    val rawExtra = responseHeaders.firstHeaderValue(DZ_EXTRA_HEADER_NAME) ?: return false
    val extra = decodeDzExtra(rawExtra) ?: return false
    val geo = extra.toGeoResponse()
    geo.query?.let { metaDataStore.put(MetaData.Type.CLIENT_IP, it) }
    metaDataStore.network(geo)
    metaDataStore.geo(geo)
    // The offset is taken from this response's request and response timestamps; when the server
    // time is absent, geo state is still applied and true is still returned.
    val serverMs = extra.serverTimeMillis()
    if (serverMs != null) {
        ServerTimeOffsetPersistence.setServerTimeOffset(
            requestTime,
            responseTime,
            serverMs
        )
    }
    return true
}

/**
 * The first matching entry wins and only its first value is used; a missing header or an empty
 * value list yields null.
 */
private fun Map<String, List<String>>.firstHeaderValue(name: String): String? =
    entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()

fun decodeDzExtra(encodedValue: String): ConfigExtraDto? =
    try {
        val jsonString = Base64.decode(encodedValue).decodeToString()
        dzExtraJson.decodeFromString<ConfigExtraDto>(jsonString)
    } catch (e: Throwable) {
        logger.e("Failed to decode dz-extra header: ${e.message}")
        null
    }
