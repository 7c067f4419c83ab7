package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.AppConfig

/**
 * Removes flux data that is not enabled in config
 */
fun <V : Any> AppConfig.allowedFD(flux: HashMap<String, V?>): HashMap<String, V?> {
    // This changes and returns the same map, dropping null values as well as disabled keys.
    flux.keys.removeAll {
        !isFluxEnabled(it) || flux[it] == null
    }
    return flux
}

/**
 * Removes metadata that is not enabled in config
 * allows all field if it starts with custom_
 */
fun <V : Any> AppConfig.allowedMD(flux: HashMap<String, V?>): HashMap<String, V?> {
    // Keys starting with custom_ skip the metadata check but are still dropped when null.
    flux.keys.removeAll {
        ((!isMetadataEnabled(it) && !it.startsWith("custom_")) || flux[it] == null)
    }
    return flux
}
