package com.zalmeza.android.fpjs_pro_internal

internal object IntResultMapper {

    private val tag: String = StringTable.IntResultTag.value()

    fun toIntResult(result: Outcome<Int, Throwable>): TaggedResult<Int> {
        // The failure's throwable is not passed on. Every failure is reported as ErrorType.Other,
        // whatever was thrown.
        return when (result) {
            is Success -> TaggedResult.Success(tag, result.value)
            is Failure -> TaggedResult.Failed(
                tag = tag,
                throwable = null,
                errorType = ErrorCodes.ErrorType.Other
            )
        }
    }
}
