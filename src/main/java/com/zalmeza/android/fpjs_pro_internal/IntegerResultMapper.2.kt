package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper {

    private val resultTag: String = StringTable.IntegerValue.readTableEntry()

    @JvmStatic
    fun wrapIntegerResult(outcome: Outcome<Int, Throwable>): ResultWrapper<Int> {
        // Any failure loses its throwable and maps to Unknown, reusing the success tag so both
        // outcomes share one key.
        return if (outcome is Success<Int>) {
            ResultWrapper.Valued(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            ResultWrapper.Errored(resultTag, null, ErrorCodes.ErrorType.Unknown)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
