package com.zalmeza.android.fpjs_pro_internal

/**
 * String failure result mapper
 *
 * Maps string result to [FieldResult.Value], if success, to [FieldResult.Error] if error
 */
internal object StringFailureMapper {

    private val TAG = StringTable.ScrollSettledOutcome.read()

    fun mapResult(result: Outcome<String, Throwable>): FieldResult<String> {
        return when (result) {
            is Success -> FieldResult.Value(TAG, result.value)
            is Failure -> FieldResult.Error(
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
