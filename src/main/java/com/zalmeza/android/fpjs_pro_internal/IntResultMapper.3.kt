package com.zalmeza.android.fpjs_pro_internal

internal object IntResultMapper {

    private val tag: String = StringTable.IntResultTag.readTableEntry()

    fun toIntResult(result: Outcome<Int, Throwable>): MappedResult<Int> {
        // The failure's throwable is not passed on. Every failure is reported as ErrorType.Other,
        // whatever was thrown.
        return when (result) {
            is Success -> MappedResult.ValueResult(tag, result.value)
            is Failure -> MappedResult.ErrorResult(
                tag = tag,
                throwable = null,
                errorType = ErrorCodes.ErrorType.Other
            )
        }
    }
}
