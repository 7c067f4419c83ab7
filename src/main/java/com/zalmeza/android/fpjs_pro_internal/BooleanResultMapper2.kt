/*
 * Turns a Boolean? collection outcome into a MappedResult under a fixed tag: a present value
 * becomes a ValueResult, while a null value or any failure becomes an ErrorResult with no value.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultMapper2 {

    private val tag = StringTable.BooleanValue.readTableEntry()
    fun map(result: Outcome<Boolean?, Throwable>): MappedResult<Boolean> {
        return when (result) {
            is Success -> {
                if (result.value != null) {
                    MappedResult.ValueResult(tag, result.value)
                } else {
                    MappedResult.ErrorResult(tag, null, errorType = ErrorCodes.ErrorType.Generic)
                }
            }

            is Failure -> {
                val cause = result.payload

                // Only the exception and its direct cause are checked, so a LibraryException
                // wrapped two levels deep is reported as Generic.
                if (cause is LibraryException || cause.cause is LibraryException) {
                    MappedResult.ErrorResult(tag, null, errorType = ErrorCodes.ErrorType.LibraryError)
                } else {
                    MappedResult.ErrorResult(tag, null, errorType = ErrorCodes.ErrorType.Generic)
                }
            }
        }
    }
}
