/*
 * Maps an Int collection outcome to a MappedResult under a fixed tag: success always yields a
 * ValueResult, and any failure yields a Generic ErrorResult whatever the exception.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper2 {

    private val tag = StringTable.IntegerValue.readTableEntry()
    fun map(result: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (result) {
            is Success -> {
                MappedResult.ValueResult(tag, result.value.toInt())
            }

            is Failure -> {
                MappedResult.ErrorResult(tag, null, errorType = ErrorCodes.ErrorType.Generic)
            }
        }
    }
}
