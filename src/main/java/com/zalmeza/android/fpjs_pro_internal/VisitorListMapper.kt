/*
 * Converts an entry-list outcome into a keyed mapped result: success yields one two-key map per
 * entry, holding its value and availability flag in input order, while failure yields an
 * unspecified error.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object VisitorListMapper {

    /**
     * Read once when the object initialises and shared as the key of both result kinds.
     */
    private val key = StringTable.QueueHolder.readTableEntry()

    fun mapResult(
        fetchStateResult: Outcome<List<EntrySource.Entry>, Throwable>,
    ): MappedResult<List<Map<String, Any>>> {
        if (fetchStateResult is Success) {
            val entries = fetchStateResult.value
            return MappedResult.ValueResult(
                key,
                entries.map {
                    mapOf(
                        StringTable.StateNu.readTableEntry() to it.value,
                        StringTable.AvailableKey.readTableEntry() to it.isAvailable,
                    )
                },
            )
        }
        // Any result that is neither Success nor Failure throws here.
        if (fetchStateResult !is Failure) throw NoWhenBranchMatchedException()
        return MappedResult.ErrorResult(key, null, ErrorCodes.ErrorType.UnspecifiedError)
    }
}
