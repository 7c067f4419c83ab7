package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.AppConfig

/**
 * Mutates and returns the passed map, dropping keys disabled for the event's sub-configs and keys
 * with null values.
 */
fun <V> AppConfig.allowedFD(
    flux: HashMap<String, V>,
    eventSubConfigIds: Set<String>
): HashMap<String, V> {
    flux.keys.removeAll { !isFluxEnabled(it, eventSubConfigIds) || flux[it] == null }
    return flux
}

fun <V> AppConfig.allowedMD(
    meta: HashMap<String, V>,
    eventSubConfigIds: Set<String>
): HashMap<String, V> {
    // Keep metadata that is enabled for the event's sub-configs or whose key
    // starts with the custom_ prefix; entries with null values are dropped.
    meta.keys.removeAll {
        (!isMetadataEnabled(it, eventSubConfigIds) && !it.startsWith("custom_"))
                || meta[it] == null
    }
    // The caller's map is changed in place.
    return meta
}
