package com.zalmeza.android.fpjs_pro_internal

object ResultToBooleanFactory {
    private val tag = StringTable.BooleanResultTag.readTableEntry()

    fun fromResult(input: Result<Boolean, Throwable>): MappedResult<Boolean> {
        return when (input) {
            is Success -> {
                MappedResult.ValueResult(
                    tag = tag,
                    data = input.value
                )
            }
            is Failure -> {
                // Any failure becomes UnknownError, and the throwable itself is not kept.
                MappedResult.ErrorResult(
                    tag,
                    null,
                    ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }
}
