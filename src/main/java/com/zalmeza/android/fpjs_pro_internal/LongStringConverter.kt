package com.zalmeza.android.fpjs_pro_internal

/**
 * Long to String mapper
 *
 * Converts a nullable long value into a string field result
 */
internal object LongStringConverter {

    fun convert(value: Long?): MappedResult<String> {
        // Null becomes a Generic error; any other value becomes its decimal text, so -42 gives
        // "-42".
        return when (value) {
            null -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
            else -> MappedResult.ValueResult(TAG, value.toString())
        }
    }

    private val TAG = StringTable.HashHolder.readTableEntry()
}
