/*
 * Keeps one shared offset, server clock minus local clock, starting at 0; each set call replaces
 * it with a value derived from one request's timings.
 */
package io.pritenix.sdk.data.memory

import kotlinx.coroutines.flow.MutableStateFlow

internal object ServerTimeOffsetPersistence {

    private val _serverTimeOffset = MutableStateFlow(0L)
    val serverTimeOffset: Long
        get() = _serverTimeOffset.value

    fun setServerTimeOffset(requestTime: Long, responseTime: Long, serverTime: Long) {
        _serverTimeOffset.value = calculateTimeOffset(requestTime, responseTime, serverTime)
    }

    /**
     * Treats the server time as stamped halfway through the round trip.
     */
    private fun calculateTimeOffset(requestTime: Long, responseTime: Long, serverTime: Long): Long {
        // Integer math. For example, request 1000, response 1200 and server 5000 give 5000 - 1200
        // + 100 = 3900.
        return serverTime - responseTime + ((responseTime - requestTime) / 2)
    }
}
