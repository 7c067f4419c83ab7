/*
 * Wraps a nullable Boolean as a MappedResult under one fixed tag: null becomes an ErrorResult with
 * UnknownError, while true and false both become a ValueResult.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultFactory {
    private val tag = StringTable.BufferHolder.readTableEntry()

    fun fromBoolean(input: Boolean?): MappedResult<Boolean> {
        return if (input == null) {
            MappedResult.ErrorResult(
                tag,
                null,
                ErrorCodes.ErrorType.UnknownError
            )
        } else {
            MappedResult.ValueResult(
                name = tag,
                value = input
            )
        }
    }
}
