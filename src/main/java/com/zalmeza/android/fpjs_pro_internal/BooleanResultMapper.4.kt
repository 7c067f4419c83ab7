package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultMapper {
    private val resultName = StringTable.Label.readTableEntry()

    @JvmStatic
    fun Outcome<Boolean, BooleanProbe.Entity>.toBooleanResult(): MappedResult<Boolean> {
        return when (this) {
            is Success -> MappedResult.ValueResult(resultName, success)
            is Failure -> {
                // Unsupported reports as UnspecifiedError; failures outside these three cases map
                // to Other, and the reading never carries failure detail.
                val errorType = when (fail) {
                    is BooleanProbe.Entity.Unsupported -> ErrorCodes.ErrorType.UnspecifiedError
                    is BooleanProbe.Entity.Blocked -> ErrorCodes.ErrorType.Blocked
                    is BooleanProbe.Entity.Other -> ErrorCodes.ErrorType.InternalError
                    else -> ErrorCodes.ErrorType.Other
                }
                MappedResult.ErrorResult(resultName, null, errorType)
            }
        }
    }
}
