/*
 * Wraps a nullable String as a MappedResult under one tag; only null and "" fail, with
 * UnknownError, so a whitespace-only string such as " " becomes a ValueResult.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringResultFactory2 {
    /**
     * Creates [MappedResult] instance from [String]
     * */
    private val tag = StringTable.StringValueTag.readTableEntry()

    fun fromNonBlank(input: String?): MappedResult<String> {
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
