package com.zalmeza.android.fpjs_pro_internal

internal object StringResultWrapper {

    private val resultTag: String = StringTable.NonEmptyText.readTableEntry()

    @JvmStatic
    fun wrap(result: String?): ResultWrapper<String> {
        // Null and empty strings are both treated as missing and reported as Unknown.
        return if (!result.isNullOrEmpty()) {
            ResultWrapper.Valued(resultTag, result)
        } else {
            ResultWrapper.Errored(resultTag, null, ErrorCodes.ErrorType.Unknown)
        }
    }
}
