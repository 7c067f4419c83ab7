/*
 * Wraps String values into MappedResult under three names. mapResult separates LibraryException
 * failures from the rest, map reports every failure as UnknownError, and toStringResult treats a
 * missing or empty string as an error.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * String result mapper
 *
 * Maps string result to [MappedResult.ValueResult], if success, to [MappedResult.ErrorResult] if error
 */
internal object StringResultMapper {

    private val TAG = StringTable.AlphaSampleOutcome.readTableEntry()

    fun mapResult(result: Outcome<String, Throwable>): MappedResult<String> {
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value)
            is Failure -> MappedResult.ErrorResult(
                TAG,
                null,
                errorType = when {
                    result.payload is LibraryException || result.payload.cause is LibraryException -> ErrorCodes.ErrorType.UnspecifiedError
                    else -> ErrorCodes.ErrorType.Generic
                }
            )
        }
    }

    private val resultName = StringTable.Blocked.readTableEntry()

    @JvmStatic
    fun String?.toStringResult(): MappedResult<String> {
        // Both null and "" call EmptyValueHook before returning ErrorResult with Other. A
        // whitespace-only string such as " " is kept as a value.
        return if (this.isNullOrEmpty()) {
            EmptyValueHook.onEmpty()
            EmptyValueHook.onEmpty()
            MappedResult.ErrorResult(resultName, null, ErrorCodes.ErrorType.Other)
        } else {
            MappedResult.ValueResult(resultName, this)
        }
    }

    private val resultTag: String = StringTable.ScrollY.readTableEntry()

    @JvmStatic
    fun map(outcome: Outcome<String, Throwable>): MappedResult<String> {
        return if (outcome is Success<String>) {
            MappedResult.ValueResult(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            // The failure payload is not inspected, so every throwable gives UnknownError.
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
