package com.zalmeza.android.fpjs_pro_internal

object StringResultFactory2 {
    /**
     * Creates [TaggedResult] instance from [String]
     * */
    private val tag = StringTable.StringValueTag.text()

    fun fromNonBlank(input: String?): TaggedResult<String> {
        // Only null and empty input are rejected. A whitespace-only string such as "  " is
        // returned as a value.
        return if (input.isNullOrEmpty()) {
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
