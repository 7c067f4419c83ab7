/*
 * Maps a string Outcome into a MappedResult named by the ContentSensitivity entry; a Failure's
 * Throwable is discarded and UnknownError reported.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringResultMapper4 {
    /**
     * Public, so code outside this object can read the name directly.
     */
    val contentSensitivity = StringTable.ContentSensitivity.readTableEntry()

    fun mapResult(result: Outcome<String, Throwable>) = when (result) {
        is Failure -> MappedResult.ErrorResult(
            name = contentSensitivity,
            source = null,
            errorType = ErrorCodes.ErrorType.UnknownError
        )
        is Success -> MappedResult.ValueResult(
            value = result.value,
            name = contentSensitivity
        )
    }
}
