package com.zalmeza.android.fpjs_pro_internal

/**
 * Nullable integer to field value wrapper
 *
 * Returns [FieldResult.Value] holding the integer under TAG if it is not null,
 * [FieldResult.Error] if it is null
 */
internal object NullableIntegerWrapper {

    fun wrap(value: Int?): FieldResult<Int> {
        // Only null gives a Generic error; zero and negative values are still returned as Values.
        return when (value) {
            null -> FieldResult.Error(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
            else -> FieldResult.Value(TAG, value)
        }
    }

    private val TAG = StringTable.NullableOutcome.read()
}
