/*
 * Wraps a nullable String as a MappedResult under one tag: null and "" become an ErrorResult with
 * UnknownError, while any other text, even whitespace, becomes a ValueResult.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object NonEmptyStringResultFactory {
    private val tag = StringTable.LabelA.readTableEntry()

    /**
     * Creates [MappedResult] instance from [String]
     * */
    fun fromString(input: String?): MappedResult<String> {
        return if (input.isNullOrEmpty()) {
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
