/*
 * Holds a flags value, a timestamp and a LongPair, and exports them as a four-entry map whose keys
 * come from StringTable. Build instances through create, which derives the flags from a list of
 * ResultMarker with LocationPermissionCheck. Equality and hashing cover all three fields.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class StateRecord(flags: Int, stamp: Long, pair: LongPair) {

    private val flags = flags
    private val stamp = stamp
    private val pair = pair

    /**
     * The pair is split into its first and second components under two separate keys, so the map
     * always has four entries.
     */
    fun asMap(): Map<String, Any> = mapOf(
        StringTable.StateSingleton46.readTableEntry() to this@StateRecord.flags,
        StringTable.StateSlot39.readTableEntry() to this@StateRecord.stamp,
        StringTable.StateSlot38.readTableEntry() to this@StateRecord.pair.first,
        StringTable.StateSlot30.readTableEntry() to this@StateRecord.pair.second
    )

    override fun toString(): String {
        return ""
    }

    /**
     * Two records are equal only when flags, stamp and pair all match, with pair compared by its
     * own equals.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        else -> when (other) {
            !is StateRecord -> false
            else -> when {
                flags != other.flags -> false
                stamp != other.stamp -> false
                pair != other.pair -> false
                else -> true
            }
        }
    }

    /**
     * Fields are folded in the same order equals checks them, using the usual 31 multiplier, so
     * equal records always hash alike.
     */
    override fun hashCode(): Int {
        var result = flags.hashCode()
        result = 31 * result + stamp.hashCode()
        result = 31 * result + pair.hashCode()
        return result
    }

    companion object {
        /**
         * The caller supplies only the permission list. The flags are whatever
         * hasLocationPermission returns for it.
         */
        fun create(permissions: List<ResultMarker>, stamp: Long, pair: LongPair): StateRecord {
            val timingFlags = LocationPermissionCheck.hasLocationPermission(permissions)
            return StateRecord(timingFlags, stamp, pair)
        }
    }
}
