package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultMapper2 {

    private val tag = StringTable.BooleanValue.key()
    fun map(result: Outcome<Boolean?, Throwable>): ResultOutcome<Boolean> {
        return when (result) {
            is Success -> {
                // A false value is a valid result; only null counts as a failure.
                if (result.value != null) {
                    ResultOutcome.Success(tag, result.value)
                } else {
                    ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.Generic)
                }
            }

            is Failure -> {
                val cause = result.payload

                // Only the exception and its direct cause are checked, so a LibraryException
                // nested deeper is reported as Generic.
                if (cause is LibraryException || cause.cause is LibraryException) {
                    ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.LibraryError)
                } else {
                    ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.Generic)
                }
            }
        }
    }
}
