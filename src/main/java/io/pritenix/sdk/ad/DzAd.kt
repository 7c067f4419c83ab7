/*
 * Data record for one ad: its identifiers, timing values, source system, parallel lists describing
 * any wrapper chain, optional click target, and where it sits within the break.
 */
package io.pritenix.sdk.ad

data class DzAd(
    val id: String,
    val progress: Long,
    val duration: Long,
    val advertiserName: String,
    val adSystem: String,
    val creativeId: String,
    val skipTimeOffset: Long,
    val wrapperIds: List<String>,
    val wrapperCreativeId: List<String>,
    val wrapperAdSystem: List<String>,
    val adClickUrl: String?,
    val position: Position,
    val adPosition: Int,
    val totalAds: Int,
    val customData: Map<String, Any>? = null
) {
    /**
     * Closed set of placements, where name gives the short label for each, such as "pre" for
     * PreRoll.
     */
    sealed class Position(val name: String) {
        data object PreRoll : Position("pre")
        data object MidRoll : Position("mid")
        data object PostRoll : Position("post")
        data object Unknown : Position("unknown")
    }
}
