package com.zalmeza.android.fpjs_pro_internal

/**
 * Boolean fail result result mapper
 *
 * Maps boolean result to [MappedResult.ValueResult], if success, to [MappedResult.ErrorResult] if error
 */
internal object BooleanErrorMapper {

    private val TAG = StringTable.BooleanOutcome.readTableEntry()

    fun mapResult(result: Outcome<Boolean, Throwable>): MappedResult<Boolean> {
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value)
            is Failure -> MappedResult.ErrorResult(
                TAG,
                null,
                errorType = when {
                    // A LibraryException, thrown directly or wrapped one level deep as the cause,
                    // gives UnspecifiedError; deeper nesting or any other throwable gives Generic.
                    result.payload is LibraryException || result.payload.cause is LibraryException -> ErrorCodes.ErrorType.UnspecifiedError
                    else -> ErrorCodes.ErrorType.Generic
                }
            )
        }
    }
}
