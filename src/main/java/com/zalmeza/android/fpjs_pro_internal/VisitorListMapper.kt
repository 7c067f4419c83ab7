package com.zalmeza.android.fpjs_pro_internal

internal object VisitorListMapper {

    private val key = StringTable.QueueHolder.readTableEntry()

    fun mapResult(
        fetchStateResult: FetchStateResult<List<EntrySource.Entry>, Throwable>,
    ): Result<List<Map<String, Any>>?> {
        if (fetchStateResult is FetchValue) {
            val entries = fetchStateResult.value
            return Result.Success(
                key,
                entries.map {
                    // Each entry becomes a two-key map of its value and availability flag, keeping
                    // list order.
                    mapOf(
                        StringTable.StateNu.readTableEntry() to it.value,
                        StringTable.AvailableKey.readTableEntry() to it.isAvailable,
                    )
                },
            )
        }
        // Any result that is neither FetchValue nor FetchFailure throws here.
        if (fetchStateResult !is FetchFailure) throw NoWhenBranchMatchedException()
        // The failure's Throwable is dropped; the error type is always Unspecified.
        return Result.Failure(key, null, ErrorDetails.ErrorType.UnspecifiedError)
    }
}
