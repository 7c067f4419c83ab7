/*
 * Maps an Outcome of Int to a MappedResult under one tag, keeping the value on Success and, on
 * Failure, choosing the error type from the exception.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntResultFactory {
    /**
     * Creates [MappedResult] instance from [Outcome]
     * */
    private val tag = StringTable.IntResultTag.readTableEntry()

    fun fromResult(input: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (input) {
            is Success -> {
                val data = input.value
                MappedResult.ValueResult(
                    name = tag,
                    value = data
                )
            }
            is Failure -> {
                val exception = input.payload
                // Only the exception and its direct cause are checked: a LibraryException wrapped
                // in a RuntimeException gives UnspecifiedError, but one nested two causes deep
                // gives UnknownError.
                val errorType = if (exception is LibraryException
                    || exception.cause is LibraryException
                ) {
                    ErrorCodes.ErrorType.UnspecifiedError
                } else {
                    ErrorCodes.ErrorType.UnknownError
                }
                MappedResult.ErrorResult(
                    tag,
                    null,
                    errorType
                )
            }
        }
    }
}
