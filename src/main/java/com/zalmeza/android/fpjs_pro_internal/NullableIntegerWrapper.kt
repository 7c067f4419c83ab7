package com.zalmeza.android.fpjs_pro_internal

/**
 * Nullable integer to field value wrapper
 *
 * Returns [MappedResult.ValueResult] holding the integer under TAG if it is not null,
 * [MappedResult.ErrorResult] if it is null
 */
internal object NullableIntegerWrapper {

    fun wrap(value: Int?): MappedResult<Int> {
        // Only null gives a Generic error; zero and negative values are still returned as Values.
        return when (value) {
            null -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
            else -> MappedResult.ValueResult(TAG, value)
        }
    }

    private val TAG = StringTable.NullableOutcome.readTableEntry()
}
