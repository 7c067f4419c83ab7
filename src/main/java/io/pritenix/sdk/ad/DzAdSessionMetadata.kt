/*
 * Ad session record, whose start time in seconds defaults to null when omitted.
 */
package io.pritenix.sdk.ad

data class DzAdSessionMetadata(
    val adId: String,
    val sessionId: String,
    val trackingData: String,
    val startTimeInSeconds: Double? = null
)
