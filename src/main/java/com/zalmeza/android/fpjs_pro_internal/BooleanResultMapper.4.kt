package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultMapper {
    private val resultName = StringTable.Label.readTableEntry()

    @JvmStatic
    fun Outcome<Boolean, BooleanProbe.Entity>.toBooleanResult(): Reading<Boolean> {
        return when (this) {
            is Success -> Reading.Value(resultName, success)
            is Failure -> {
                // Unsupported reports as UnspecifiedError; failures outside these three cases map
                // to Other, and the reading never carries failure detail.
                val errorType = when (fail) {
                    is BooleanProbe.Entity.Unsupported -> ErrorReport.ErrorType.UnspecifiedError
                    is BooleanProbe.Entity.Blocked -> ErrorReport.ErrorType.Blocked
                    is BooleanProbe.Entity.Other -> ErrorReport.ErrorType.InternalError
                    else -> ErrorReport.ErrorType.Other
                }
                Reading.Error(resultName, null, errorType)
            }
        }
    }
}
