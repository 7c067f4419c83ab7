package com.zalmeza.android.fpjs_pro_internal

object MapResultMapper {

    private val resultTag: String = StringTable.IntegerMap.readTableEntry()

    @JvmStatic
    fun wrapMapResult(outcome: Outcome<Map<String, Int>, Unit>): ResultWrapper<Map<String, Int>> {
        // A failure carries only Unit, so it always maps to Unknown, reusing the success tag as
        // its key.
        return if (outcome is Success<Map<String, Int>>) {
            ResultWrapper.Valued(resultTag, outcome.value)
        } else if (outcome is Failure<Unit>) {
            ResultWrapper.Errored(resultTag, null, ErrorCodes.ErrorType.Unknown)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
