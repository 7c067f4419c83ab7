package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultFactory {
    private val tag = StringTable.BufferHolder.text()

    fun fromBoolean(input: Boolean?): TaggedResult<Boolean> {
        // Only null becomes an error; false is still returned as a value.
        return if (input == null) {
            TaggedResult.Error(
                tag,
                null,
                ErrorCodes.ErrorType.UnknownError
            )
        } else {
            TaggedResult.Value(
                tag = tag,
                data = input
            )
        }
    }
}
