package com.zalmeza.android.fpjs_pro_internal

/**
 * Integer result mapper
 *
 * Maps integer to [FieldResult.Value], if success, to [FieldResult.Error] if error
 */
internal object IntegerErrorMapper {

    private val TAG = StringTable.FlagOutcome.read()

    fun mapResult(result: Outcome<Int, Throwable>): FieldResult<Int> {
        // Every failure becomes Generic; the throwable and its cause are never inspected.
        return when (result) {
            is Success -> FieldResult.Value(TAG, result.value.toInt())
            is Failure -> FieldResult.Error(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }
}
