package com.zalmeza.android.fpjs_pro_internal

/**
 * Boolean result mapper
 *
 * Maps boolean result to [FieldResult.Value], if success, to [FieldResult.Error] if error
 */
internal object BooleanResultMapper {

    private val TAG = StringTable.ZoneIndexOutcome.read()

    fun mapResult(result: Outcome<Boolean, Error>): FieldResult<Boolean> {
        // Transient failures become UnspecifiedError, Fatal ones Specific, and any other Error
        // subtype Generic; every error result carries a null value.
        return when (result) {
            is Success -> FieldResult.Value(TAG, result.value)
            is Failure -> when (result.payload) {
                is Error.Transient -> FieldResult.Error(TAG, null, errorType = ErrorCodes.ErrorType.UnspecifiedError)
                is Error.Fatal -> FieldResult.Error(TAG, null, errorType = ErrorCodes.ErrorType.Specific)
                else -> FieldResult.Error(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
            }
        }
    }
}
