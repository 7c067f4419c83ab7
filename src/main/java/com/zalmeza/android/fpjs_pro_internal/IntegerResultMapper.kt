/*
 * Wraps Int outcomes into MappedResult: mapResult labels failures Generic under one name, and
 * wrapIntegerResult labels them UnknownError under another.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper {

    private val TAG = StringTable.IntegerOutcome.readTableEntry()

    fun mapResult(result: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value.toInt())
            is Failure -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }

    private val resultTag: String = StringTable.IntegerValue.readTableEntry()

    @JvmStatic
    fun wrapIntegerResult(outcome: Outcome<Int, Throwable>): MappedResult<Int> {
        // The trailing throw is reached only by an Outcome that is neither Success nor Failure.
        return if (outcome is Success<Int>) {
            MappedResult.ValueResult(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
