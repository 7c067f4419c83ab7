/*
 * Maps an Outcome of Boolean to a MappedResult under one tag, keeping the value on Success; any
 * Failure becomes UnknownError, and the throwable is dropped, so the error has a null source.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ResultToBooleanFactory {
    private val tag = StringTable.BooleanResultTag.readTableEntry()

    fun fromResult(input: Outcome<Boolean, Throwable>): MappedResult<Boolean> {
        return when (input) {
            is Success -> {
                MappedResult.ValueResult(
                    name = tag,
                    value = input.value
                )
            }
            is Failure -> {
                MappedResult.ErrorResult(
                    tag,
                    null,
                    ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }
}
