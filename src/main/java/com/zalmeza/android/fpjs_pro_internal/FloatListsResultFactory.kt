/*
 * Turns the second component of a FloatMatrixPair into a MappedResult under one tag; the first
 * component is never read.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object FloatListsResultFactory {
    fun fromFloatLists(input: FloatMatrixPair): MappedResult<List<List<Float>>> {
        // Only an empty outer list fails; a list holding only empty inner lists still passes.
        return if (input.second.isEmpty()) {
            MappedResult.ErrorResult(
                tag,
                null,
                ErrorCodes.ErrorType.UnknownError
            )
        } else {
            MappedResult.ValueResult(
                name = tag,
                value = input.second
            )
        }
    }

    private val tag = StringTable.FloatListsTag.readTableEntry()
}
