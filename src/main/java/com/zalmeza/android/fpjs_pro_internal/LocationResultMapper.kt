/*
 * Turns a LocationReport outcome into a MappedResult named by a StringTable entry. A value result
 * is produced only when the report is available, has entries and holds a location. Every other
 * case becomes an error whose type depends on which of those conditions fails.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LocationResultMapper {
    private val resultName = StringTable.Location.readTableEntry()

    @JvmStatic
    fun Outcome<LocationReport, Throwable>.toLocationResult(): MappedResult<Map<String, Any?>> {
        return when (this) {
            is Success -> {
                val success = value
                val location = success.location
                val isEnabled = success.available
                val permissions = success.entryList
                val lastKnown = success.timestamp
                val accuracy = success.accuracy
                // The emptiness check reads component3(), not the entryList property.
                val hasEntries = success.component3().isNotEmpty()

                // The branches cover every combination of isEnabled and hasEntries. For example,
                // available=false with entries present gives UnspecifiedError whether or not a
                // location exists.
                if (isEnabled && hasEntries && location != null) {
                    val locationInfo = LocationSnapshot.fromLocation(location, permissions, lastKnown, accuracy)
                    MappedResult.ValueResult(resultName, value = locationInfo.toMap())
                } else if (isEnabled && hasEntries && location == null) {
                    // Without a current location, a summary built from the granted permissions, last
                    // time and accuracy still goes out as the error's payload.
                    val partialMap = StateRecord.create(permissions, lastKnown, accuracy).asMap()
                    MappedResult.ErrorResult(resultName, partialMap, ErrorCodes.ErrorType.InternalError)
                } else if (!isEnabled && hasEntries) {
                    MappedResult.ErrorResult(resultName, source = null, ErrorCodes.ErrorType.UnspecifiedError)
                } else if (isEnabled && !hasEntries) {
                    MappedResult.ErrorResult(resultName, source = null, ErrorCodes.ErrorType.Blocked)
                } else {
                    /* !isEnabled && !hasEntries */
                    MappedResult.ErrorResult(resultName, source = null, ErrorCodes.ErrorType.Other)
                }
            }
            is Failure -> {
                // A thrown failure reports Other, the same type as a report that is neither
                // enabled nor has entries.
                MappedResult.ErrorResult(resultName, source = null, ErrorCodes.ErrorType.Other)
            }
        }
    }
}
