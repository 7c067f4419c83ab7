package com.zalmeza.android.fpjs_pro_internal

internal object IntResultMapper {
    /**
     * Both branches carry the same label; any failure becomes Unknown, discarding the throwable.
     */
    fun toIntResult(result: Outcome<Int, Throwable>) = when (result) {
        is Failure -> MappedResult.ErrorResult(
            name = label,
            source = null,
            errorType = ErrorCodes.ErrorType.UnknownError
        )
        is Success -> MappedResult.ValueResult(
            value = result.value,
            name = label
        )
    }

    private val label = StringTable.LabelEntry.readTableEntry()
}
