/*
 * Builds String MappedResults under two tags: fromLong turns a nullable Long into its decimal
 * text, and fromString accepts only non-empty text.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringResultFactory {
    private val tag = StringTable.LongValueTag.readTableEntry()

    fun fromLong(input: Long?): MappedResult<String> {
        // A null input gives UnknownError, while fromString below reports UnspecifiedError for its
        // failures.
        return if (input == null) {
            MappedResult.ErrorResult(
                tag,
                null,
                ErrorCodes.ErrorType.UnknownError
            )
        } else {
            // toString gives plain decimal digits, e.g. -42L becomes "-42" and 0L becomes "0".
            MappedResult.ValueResult(
                name = tag,
                value = input.toString()
            )
        }
    }

    private val key = StringTable.IterHolder.readTableEntry()

    /**
     * Null and empty strings both give an ErrorResult with UnspecifiedError; only non-empty text
     * succeeds.
     */
    fun fromString(string: String?): MappedResult<String> =
        if (string != null && string.isNotEmpty()) MappedResult.ValueResult(key, string)
        else MappedResult.ErrorResult(key, null, ErrorCodes.ErrorType.UnspecifiedError)
}
