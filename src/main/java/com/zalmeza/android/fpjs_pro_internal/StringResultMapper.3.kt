package com.zalmeza.android.fpjs_pro_internal

internal object StringResultMapper {

    private val resultTag: String = StringTable.ScrollY.readTableEntry()

    @JvmStatic
    fun map(outcome: Outcome<String, Throwable>): ResultWrapper<String> {
        // Any failure loses its throwable and maps to Unknown, reusing the success tag so both
        // outcomes share one key.
        return if (outcome is Success<String>) {
            ResultWrapper.Valued(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            ResultWrapper.Errored(resultTag, null, ErrorCodes.ErrorType.Unknown)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
