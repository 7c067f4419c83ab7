package io.pritenix.sdk.model

/**
 * Work the SDK waits for. While a hard flag is set, events are parked; a soft flag only marks
 * data still to come and drops itself after [softFlagTimeout] ms.
 */
enum class PendingFlag(private val hard: Boolean, val softFlagTimeout: Long = 0) {
    CONFIG(true), SAMPLING(true), GEO(false, 5000), TIME_SYNC(false, 5000);

    fun isHardFlag() = hard
    fun isSoftFlag() = !hard
}
