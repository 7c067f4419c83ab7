package com.zalmeza.android.fpjs_pro_internal

internal object StringResultMapper {

    private val resultTag: String = StringTable.ScrollY.readTableEntry()

    @JvmStatic
    fun map(outcome: Outcome<String, Throwable>): MappedResult<String> {
        // Any failure loses its throwable and maps to Unknown, reusing the success tag so both
        // outcomes share one key.
        return if (outcome is Success<String>) {
            MappedResult.ValueResult(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
