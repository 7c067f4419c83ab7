/*
 * Wraps map outcomes in MappedResult values under names read from StringTable. A success passes
 * its map through as the value, and a failure becomes an error with a null payload.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object MapResultMapper {
    private val resultName = StringTable.Pair.readTableEntry()

    @JvmStatic
    fun Outcome<Map<String, Any>, Throwable>.toMapResult(): MappedResult<Map<String, Any>> {
        return when (this) {
            is Success -> MappedResult.ValueResult(resultName, value)
            is Failure -> MappedResult.ErrorResult(resultName, null, ErrorCodes.ErrorType.Other)
        }
    }

    private val resultTag: String = StringTable.IntegerMap.readTableEntry()

    @JvmStatic
    fun wrapMapResult(outcome: Outcome<Map<String, Int>, Unit>): MappedResult<Map<String, Int>> {
        // The else that throws NoWhenBranchMatchedException is reached only if an Outcome is
        // neither Success nor Failure.
        return if (outcome is Success<Map<String, Int>>) {
            MappedResult.ValueResult(resultTag, outcome.value)
        } else if (outcome is Failure<Unit>) {
            // The Unit payload carries no detail, so every failure maps to UnknownError, unlike
            // toMapResult, which uses Other.
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
