/*
 * Wraps a nullable String as a MappedResult under a fixed tag read once from StringTable.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringResultWrapper {

    private val resultTag: String = StringTable.NonEmptyText.readTableEntry()

    @JvmStatic
    fun wrap(result: String?): MappedResult<String> {
        return if (!result.isNullOrEmpty()) {
            MappedResult.ValueResult(resultTag, result)
        } else {
            // Both null and "" land here and are reported as UnknownError.
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        }
    }
}
