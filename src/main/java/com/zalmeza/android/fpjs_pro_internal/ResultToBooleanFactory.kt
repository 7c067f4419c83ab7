package com.zalmeza.android.fpjs_pro_internal

object ResultToBooleanFactory {
    private val tag = StringTable.BooleanResultTag.text()

    fun fromResult(input: Result<Boolean, Throwable>): TaggedResult<Boolean> {
        return when (input) {
            is Success -> {
                TaggedResult.Value(
                    tag = tag,
                    data = input.value
                )
            }
            is Failure -> {
                // Any failure becomes UnknownError, and the throwable itself is not kept.
                TaggedResult.Error(
                    tag,
                    null,
                    ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }
}
