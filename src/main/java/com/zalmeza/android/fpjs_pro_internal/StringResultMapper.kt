package com.zalmeza.android.fpjs_pro_internal

/**
 * String result mapper
 *
 * Maps string result to [FieldResult.Value], if success, to [FieldResult.Error] if error
 */
internal object StringResultMapper {

    private val TAG = StringTable.AlphaSampleOutcome.read()

    fun mapResult(result: Outcome<String, Throwable>): FieldResult<String> {
        return when (result) {
            is Success -> FieldResult.Value(TAG, result.value)
            is Failure -> FieldResult.Error(
                TAG,
                null,
                errorType = when {
                    // An HttpException, thrown directly or wrapped one level deep as the cause,
                    // gives UnspecifiedError; deeper nesting or any other throwable gives Generic.
                    result.payload is HttpException || result.payload.cause is HttpException -> ErrorCodes.ErrorType.UnspecifiedError
                    else -> ErrorCodes.ErrorType.Generic
                }
            )
        }
    }
}
