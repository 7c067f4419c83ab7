/*
 * Converts Ktor headers into a plain map from header name to value list.
 */
package io.pritenix.sdk.network

import io.ktor.http.Headers

fun Headers.asResponseHeaders(): Map<String, List<String>> {
    return buildMap {
        entries().forEach { entry ->
            put(entry.key, entry.value.toList())
        }
    }
}
