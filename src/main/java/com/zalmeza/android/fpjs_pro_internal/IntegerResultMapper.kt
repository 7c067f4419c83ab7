package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper {

    private val TAG = StringTable.IntegerOutcome.readTableEntry()

    fun mapResult(result: Outcome<Int, Throwable>): MappedResult<Int> {
        // Every failure becomes Generic whatever the throwable; a success keeps its integer.
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value.toInt())
            is Failure -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }
}
