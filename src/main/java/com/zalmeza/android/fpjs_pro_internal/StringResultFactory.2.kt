package com.zalmeza.android.fpjs_pro_internal

internal object StringResultFactory {
    private val key = StringTable.IterHolder.readTableEntry()

    /**
     * Null and empty strings both give a Failure with Unspecified; only non-empty text succeeds.
     */
    fun fromString(string: String?): Result<String?> =
        if (string != null && string.isNotEmpty()) Result.Success(key, string)
        else Result.Failure(key, null, ErrorDetails.ErrorType.UnspecifiedError)
}
