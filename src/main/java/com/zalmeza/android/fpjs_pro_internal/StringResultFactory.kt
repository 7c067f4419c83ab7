package com.zalmeza.android.fpjs_pro_internal

internal object StringResultFactory {
    private val tag = StringTable.LongValueTag.text()

    fun fromLong(input: Long?): TaggedResult<String> {
        return if (input == null) {
            TaggedResult.Error(
                tag,
                null,
                ErrorCodes.ErrorType.UnknownError
            )
        } else {
            // Non-null values are stored as decimal text, so 42L becomes "42".
            TaggedResult.Value(
                tag = tag,
                data = input.toString()
            )
        }
    }
}
