package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper2 {

    private val tag = StringTable.IntegerValue.key()
    fun map(result: Outcome<Int, Throwable>): ResultOutcome<Int> {
        return when (result) {
            is Success -> {
                ResultOutcome.Success(tag, result.value.toInt())
            }

            is Failure -> {
                // Every throwable maps to Generic; no LibraryError distinction is made here.
                ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.Generic)
            }
        }
    }
}
