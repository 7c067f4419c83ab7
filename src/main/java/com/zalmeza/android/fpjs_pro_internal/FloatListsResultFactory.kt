package com.zalmeza.android.fpjs_pro_internal

object FloatListsResultFactory {
    fun fromFloatLists(input: ListFloatPair): MappedResult<List<List<Float>>> {
        // Only an empty outer list is an error. A list that holds empty inner lists passes.
        return if (input.floatLists().isEmpty()) {
            MappedResult.ErrorResult(
                tag,
                null,
                ErrorCodes.ErrorType.UnknownError
            )
        } else {
            MappedResult.ValueResult(
                tag = tag,
                data = input.floatLists()
            )
        }
    }

    private val tag = StringTable.FloatListsTag.readTableEntry()
}
