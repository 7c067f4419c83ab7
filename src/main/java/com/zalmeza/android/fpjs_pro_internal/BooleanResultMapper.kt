package com.zalmeza.android.fpjs_pro_internal

/**
 * Boolean result mapper
 *
 * Maps boolean result to [MappedResult.ValueResult], if success, to [MappedResult.ErrorResult] if error
 */
internal object BooleanResultMapper {

    private val TAG = StringTable.ZoneIndexOutcome.readTableEntry()

    fun mapResult(result: Outcome<Boolean, Error>): MappedResult<Boolean> {
        // Transient failures become UnspecifiedError, Fatal ones Specific, and any other Error
        // subtype Generic; every error result carries a null value.
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value)
            is Failure -> when (result.payload) {
                is Error.Transient -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.UnspecifiedError)
                is Error.Fatal -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.SpecificError)
                else -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
            }
        }
    }
}
