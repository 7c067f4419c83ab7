/*
 * Converts an Int Outcome into a MappedResult under one fixed tag: Success keeps its value, and
 * every Failure, whatever its throwable, becomes a RetryableError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntResultMapper2 {

    private val tag = StringTable.SlotBeta.readTableEntry()

    @JvmStatic
    fun map(result: Outcome<Int, out Throwable>): MappedResult<Int> {
        return when (result) {
            is Success -> MappedResult.ValueResult(tag, result.value)
            is Failure -> MappedResult.ErrorResult(
                tag,
                null,
                ErrorCodes.ErrorType.RetryableError
            )
        }
    }
}
