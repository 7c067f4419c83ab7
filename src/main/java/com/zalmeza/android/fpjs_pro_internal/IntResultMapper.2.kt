package com.zalmeza.android.fpjs_pro_internal

object IntResultMapper {

    private val tag = StringTable.AlphaHolder.readTableEntry()

    @JvmStatic
    fun mapInteger(result: TaskResult<Int, out Throwable>): Outcome<Int> {
        return when (result) {
            is Success -> {
                val value = result.payload
                Outcome.Value(tag = tag, payload = value)
            }

            is Failure -> {
                val error = result.payload
                // Every failure maps to Other. The throwable is never inspected or passed on.
                Outcome.Error(
                    tag = tag,
                    detailsBlock = null,
                    type = ErrorCodes.ErrorType.Other
                )
            }
        }
    }
}
