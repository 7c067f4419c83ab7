/*
 * Immutable value holding a possibly null location, an availability flag, marker entries, a
 * timestamp and an accuracy pair, with equality over all five fields.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location

internal class LocationReport(
    val location: Location?,
    val available: Boolean,
    val entryList: List<ResultMarker>,
    val timestamp: Long,
    val accuracy: LongPair,
) {
    /**
     * Lets destructuring pull the entry list out as the third component.
     */
    operator fun component3(): List<ResultMarker> = entryList

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is LocationReport) {
            false
        } else if (location != other.location) {
            false
        } else if (available != other.available) {
            false
        } else if (entryList != other.entryList) {
            false
        } else if (timestamp != other.timestamp) {
            false
        } else accuracy == other.accuracy
    }

    override fun hashCode(): Int {
        val locationHash = location?.hashCode() ?: 0
        // Folds the fields in declaration order with multiplier 31, counting a null location as 0,
        // so equal reports hash equally.
        return (((locationHash * 31 + available.hashCode()) * 31 + entryList.hashCode()) * 31 + timestamp.hashCode()) * 31 + accuracy.hashCode()
    }

    /**
     * Returns an empty string for every report, so no field values appear when it is printed.
     */
    override fun toString(): String = ""
}
