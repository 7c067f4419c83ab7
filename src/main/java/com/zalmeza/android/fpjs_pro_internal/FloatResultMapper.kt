/*
 * Maps a Float outcome to a MappedResult under one fixed tag, which is read from StringTable once.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object FloatResultMapper {

    private val resultTag: String = StringTable.FloatValue.readTableEntry()

    @JvmStatic
    fun mapFloat(outcome: Outcome<Float, Throwable>): MappedResult<Float> {
        return if (outcome is Success<Float>) {
            MappedResult.ValueResult(resultTag, outcome.value)
        } else if (outcome is Failure<Throwable>) {
            // The failure's throwable is dropped, so any failure becomes UnknownError with null
            // passed.
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
