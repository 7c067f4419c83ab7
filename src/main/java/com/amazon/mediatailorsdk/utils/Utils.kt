package com.amazon.mediatailorsdk.utils

import java.net.URI
import java.time.Duration
import java.time.OffsetDateTime
import java.util.UUID

/**
 * Resolves [url] against [baseUrl]; an absolute [url] is returned as is.
 */
internal fun absoluteUrl(url: String, baseUrl: String?): String {
    if (baseUrl.isNullOrBlank()) return url
    return try {
        URI(baseUrl).resolve(url.trim()).toString()
    } catch (e: Exception) {
        url
    }
}

internal fun randomUUID(): String = UUID.randomUUID().toString()

/**
 * Index of the item of the sorted [list] whose key [comparator] finds equal to [value] (0.0), or
 * -1 when there is none.
 */
internal fun <T> binarySearchExact(value: Double, list: List<T>, comparator: (Double, T) -> Double): Int {
    var low = 0
    var high = list.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val diff = comparator(value, list[mid])
        when {
            diff > 0.0 -> low = mid + 1
            diff < 0.0 -> high = mid - 1
            else -> return mid
        }
    }
    return -1
}

/**
 * Index of the last item of the sorted [list] whose key is at or below [value], or -1 when
 * [value] lies before the first item.
 */
internal fun <T> binarySearchExactOrRightBelow(value: Double, list: List<T>, comparator: (Double, T) -> Double): Int {
    var low = 0
    var high = list.size - 1
    var found = -1
    while (low <= high) {
        val mid = (low + high) ushr 1
        if (comparator(value, list[mid]) >= 0.0) {
            found = mid
            low = mid + 1
        } else {
            high = mid - 1
        }
    }
    return found
}

/**
 * Seconds of an ISO 8601 duration such as "PT30S" or "PT1M2.5S"; null when absent or invalid.
 */
internal fun iso8601IntervalToSeconds(interval: String?): Double? {
    if (interval.isNullOrBlank()) return null
    return try {
        Duration.parse(interval.trim()).toNanos() / 1e9
    } catch (e: Exception) {
        null
    }
}

/**
 * Epoch seconds of an ISO 8601 date-time such as "2024-05-01T10:00:00.500Z"; null when absent or
 * invalid.
 */
internal fun isoDateTimeStringToEpochSeconds(dateTime: String?): Double? {
    if (dateTime.isNullOrBlank()) return null
    return try {
        val instant = OffsetDateTime.parse(dateTime.trim()).toInstant()
        instant.epochSecond + instant.nano / 1e9
    } catch (e: Exception) {
        null
    }
}
