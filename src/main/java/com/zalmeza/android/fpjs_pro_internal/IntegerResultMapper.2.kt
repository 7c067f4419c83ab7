package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper {

    private val resultTag: String = StringTable.IntegerValue.readTableEntry()

    @JvmStatic
    fun wrapIntegerResult(outcome: Outcome<Int, Throwable>): MappedResult<Int> {
        // Any failure loses its throwable and maps to Unknown, reusing the success tag so both
        // outcomes share one key.
        return if (outcome is Success<Int>) {
            MappedResult.ValueResult(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
