package com.zalmeza.android.fpjs_pro_internal

internal object FloatResultMapper {

    private val resultTag: String = StringTable.FloatValue.readTableEntry()

    @JvmStatic
    fun mapFloat(outcome: Outcome<Float, Throwable>): ResultWrapper<Float> {
        // Any failure loses its throwable and maps to Unknown, reusing the success tag so both
        // outcomes share one key.
        return if (outcome is Success<Float>) {
            ResultWrapper.Valued(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            ResultWrapper.Errored(resultTag, null, ErrorCodes.ErrorType.Unknown)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
