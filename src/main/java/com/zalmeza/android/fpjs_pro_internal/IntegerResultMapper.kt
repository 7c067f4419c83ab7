package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper {

    private val TAG = StringTable.IntegerOutcome.read()

    fun mapResult(result: Outcome<Int, Throwable>): FieldResult<Int> {
        // Every failure becomes Generic whatever the throwable; a success keeps its integer.
        return when (result) {
            is Success -> FieldResult.Value(TAG, result.value.toInt())
            is Failure -> FieldResult.Error(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }
}
