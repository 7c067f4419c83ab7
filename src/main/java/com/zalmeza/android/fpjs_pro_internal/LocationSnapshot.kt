/*
 * Turns an Android location fix into an immutable snapshot and then into a string-keyed map whose
 * keys come from StringTable entries. fromLocation is the entry point: it copies the fix's fields,
 * takes the mock flag from MockLocationCheck, and passes the caller's elapsedNanos and longPair
 * through unchanged. The companion also keeps a shared call counter and cached CPU time that
 * elapsedCpuTime reads and updates on each call.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.Build

/**
 * Immutable point-in-time snapshot of a single location fix.
 */
internal data class LocationSnapshot(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val altitude: Double?,
    val verticalAccuracy: Float?,
    val isMock: Boolean,
    val provider: String,
    val time: Long,
    val count: Int,
    val elapsedNanos: Long,
    val longPair: LongPair,
) {

    /**
     * Latitude and longitude are joined into one "lat,lon" string, while absent optional fields
     * stay null in the map.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        StringTable.CoordinatesKey.readTableEntry() to "$latitude,$longitude",
        StringTable.AltitudeKey.readTableEntry() to altitude,
        StringTable.AccuracyKey.readTableEntry() to accuracy,
        StringTable.VerticalAccuracyKey.readTableEntry() to verticalAccuracy,
        StringTable.MockKey.readTableEntry() to isMock,
        StringTable.ProviderKey.readTableEntry() to provider,
        StringTable.TimeKey.readTableEntry() to time,
        StringTable.CountKey.readTableEntry() to count,
        StringTable.ElapsedNanosKey.readTableEntry() to elapsedNanos,
        StringTable.FirstValueKey.readTableEntry() to longPair.first,
        StringTable.SecondValueKey.readTableEntry() to longPair.second,
    )

    /**
     * Overrides the data-class toString, so printing a snapshot yields an empty string instead of
     * its fields.
     */
    override fun toString(): String = ""

    internal companion object {

        /**
         * Builds a [LocationSnapshot] from a raw [Location].
         */
        fun fromLocation(
            location: Location,
            grantedPermissions: List<ResultMarker>,
            elapsedNanos: Long,
            longPair: LongPair,
        ): LocationSnapshot = LocationSnapshot(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracy = if (location.hasAccuracy()) location.accuracy else null,
            altitude = if (location.hasAltitude()) location.altitude else null,
            verticalAccuracy = verticalAccuracyOf(location),
            isMock = MockLocationCheck.isMockLocation(location),
            provider = location.provider?.lowercase() ?: "",
            time = location.time,
            count = LocationPermissionCheck.hasLocationPermission(grantedPermissions),
            elapsedNanos = elapsedNanos,
            longPair = longPair,
        )

        private fun verticalAccuracyOf(location: Location): Float? {
            // Location.hasVerticalAccuracy and verticalAccuracyMeters exist only from API 26, so
            // older devices report null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
            return if (location.hasVerticalAccuracy()) {
                location.verticalAccuracyMeters
            } else {
                null
            }
        }

        /**
         * Returns the process CPU time, queried anew only on the first
         * call of every batch of [CPU_TIME_BATCH_SIZE] calls; the other
         * calls return the cached value.
         */
        fun elapsedCpuTime(): Int {
            val epochCounter = cpuCallCount
            // state is 0 only when the counter is a multiple of the batch size. For example, count
            // 0 queries the CPU time, counts 1 to 5345660 return the cached value, and count
            // 5345661 queries again.
            val state = epochCounter % CPU_TIME_BATCH_SIZE
            cpuCallCount = epochCounter + 1
            if (state != 0) {
                return cachedCpuTime
            }
            // getElapsedCpuTime returns milliseconds as a Long, and toInt keeps only its low 32
            // bits.
            val cpuTime = android.os.Process.getElapsedCpuTime().toInt()
            cachedCpuTime = cpuTime
            return cpuTime
        }

        // Call counter. Incremented per call.
        var cpuCallCount: Int = 0

        // Cached value for CPU time.
        var cachedCpuTime: Int = 0

        private const val CPU_TIME_BATCH_SIZE: Int = 5345661
    }
}
