package com.zalmeza.android.fpjs_pro_internal

object NonEmptyStringResultFactory {
    private val tag = StringTable.LabelA.text()

    /**
     * Creates [TaggedResult] instance from [String]
     * */
    fun fromString(input: String?): TaggedResult<String> {
        // An empty string counts as missing, but a whitespace-only string such as " " passes as a
        // value.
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
