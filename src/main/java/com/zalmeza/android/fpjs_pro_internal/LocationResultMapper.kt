package com.zalmeza.android.fpjs_pro_internal

import android.location.Location

import com.lanmelix.android.UnknownError

internal object LocationResultMapper {
    private val resultName = StringTable.Location.readTableEntry()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun Outcome<LocationSource, Throwable>.toLocationResult(): MappedResult<Map<String, Any?>> {
        return when (this) {
            is Success -> {
                val location = success.location
                val isEnabled = success.isAvailable()
                // The remaining source values are read through its routed accessor.
                val recentLead = Jitter.value()
                val recentTail = Jitter.value()
                // Each dispatch passes the source in a one-element array; the result is cast to
                // the type the code expects from that accessor.
                val recentLocations = LocationSource.dispatch(
                    recentLead, Jitter.value(), Jitter.value(), -1834499379,
                    arrayOf<Any?>(success), recentTail, 1834499381
                ) as List<Location>
                val lastKnown = success.readTime()
                val accuracyLead = Jitter.value()
                val accuracyTail = Jitter.value()
                val accuracy = LocationSource.dispatch(
                    accuracyLead, Jitter.value(), Jitter.value(), 1646956961,
                    arrayOf<Any?>(success), accuracyTail, -1646956958
                ) as LocationAccuracy
                val entriesLead = Jitter.value()
                val entriesTail = Jitter.value()
                // Only whether this list is empty is used; its contents are not kept.
                val hasEntries = (LocationSource.dispatch(
                    entriesLead, Jitter.value(), Jitter.value(), 794728923,
                    arrayOf<Any?>(success), entriesTail, -794728922
                ) as List<*>).isNotEmpty()

                // A full value needs an available source, entries and a current location;
                // otherwise the branches below map each remaining combination to an error.
                if (isEnabled && hasEntries && location != null) {
                    val locationInfo = LocationSummary.fromLocation(location, recentLocations, lastKnown, accuracy)
                    MappedResult.ValueResult(resultName, success = locationInfo.toMap())
                } else if (isEnabled && hasEntries && location == null) {
                    // Without a current location, a summary built from recent locations, last time
                    // and accuracy still goes out as the error's payload.
                    val partialInfo = arrayOf<Any?>(
                        PartialLocationSummary.withoutLocation(recentLocations, lastKnown, accuracy)
                    )
                    val tailCode = UnknownError.code()
                    val partialMap = PartialLocationSummary.route(
                        UnknownError.code(), UnknownError.code(), partialInfo, -1125578939, 1125578939,
                        tailCode, UnknownError.code()
                    ) as Map<String, Any?>
                    MappedResult.ErrorResult(resultName, partialMap, ErrorCodes.ErrorType.InternalError)
                } else if (!isEnabled && hasEntries) {
                    // Entries without an available source report UnspecifiedError; an available
                    // source without entries reports Blocked.
                    MappedResult.ErrorResult(resultName, fail = null, ErrorCodes.ErrorType.UnspecifiedError)
                } else if (isEnabled && !hasEntries) {
                    MappedResult.ErrorResult(resultName, fail = null, ErrorCodes.ErrorType.Blocked)
                } else {
                    /* !isEnabled && !hasEntries */
                    MappedResult.ErrorResult(resultName, fail = null, ErrorCodes.ErrorType.Other)
                }
            }
            is Failure -> {
                // The throwable is dropped; failure yields Other with no payload.
                MappedResult.ErrorResult(resultName, fail = null, ErrorCodes.ErrorType.Other)
            }
        }
    }
}
