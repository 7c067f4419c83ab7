/*
 * Carries one ad event's name plus optional ad details, and merges a partial event with another so
 * missing details are filled without overwriting known ones.
 */
package com.calmedex.mobile.kickivsplayerv2

data class MuxAdEventData(
    val eventName: String,
    val adId: String? = null,
    val creativeId: String? = null,
    val universalId: String? = null,
    val assetUrl: String? = null,
    val durationSeconds: Double? = null,
    val elapsedSeconds: Double? = null,
    val adIndex: Int? = null,
    val adCount: Int? = null,
    val adStartSeconds: Double? = null
) {
    /**
     * Keeps eventName and every non-null field; only nulls take fallback's value, so adIndex null
     * over fallback 3 gives 3, while 2 stays 2. A null fallback returns this as is.
     */
    fun fillingMissingFields(fallback: MuxAdEventData?): MuxAdEventData =
        if (fallback == null) this else copy(
            adId = adId ?: fallback.adId,
            creativeId = creativeId ?: fallback.creativeId,
            universalId = universalId ?: fallback.universalId,
            assetUrl = assetUrl ?: fallback.assetUrl,
            durationSeconds = durationSeconds ?: fallback.durationSeconds,
            elapsedSeconds = elapsedSeconds ?: fallback.elapsedSeconds,
            adIndex = adIndex ?: fallback.adIndex,
            adCount = adCount ?: fallback.adCount,
            adStartSeconds = adStartSeconds ?: fallback.adStartSeconds
        )
}
