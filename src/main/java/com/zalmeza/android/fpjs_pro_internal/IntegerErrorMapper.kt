package com.zalmeza.android.fpjs_pro_internal

/**
 * Integer result mapper
 *
 * Maps integer to [MappedResult.ValueResult], if success, to [MappedResult.ErrorResult] if error
 */
internal object IntegerErrorMapper {

    private val TAG = StringTable.FlagOutcome.readTableEntry()

    fun mapResult(result: Outcome<Int, Throwable>): MappedResult<Int> {
        // Every failure becomes Generic; the throwable and its cause are never inspected.
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value.toInt())
            is Failure -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }
}
