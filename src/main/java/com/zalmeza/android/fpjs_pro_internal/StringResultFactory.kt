package com.zalmeza.android.fpjs_pro_internal

internal object StringResultFactory {
    private val tag = StringTable.LongValueTag.readTableEntry()

    fun fromLong(input: Long?): MappedResult<String> {
        return if (input == null) {
            MappedResult.ErrorResult(
                tag,
                null,
                ErrorCodes.ErrorType.UnknownError
            )
        } else {
            // Non-null values are stored as decimal text, so 42L becomes "42".
            MappedResult.ValueResult(
                tag = tag,
                data = input.toString()
            )
        }
    }
}
