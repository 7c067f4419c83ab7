package com.zalmeza.android.fpjs_pro_internal

internal object LongResultMapper {

    private val resultTag: String = StringTable.LengthHolder.readTableEntry()

    @JvmStatic
    fun wrapLongResult(result: Long?): ResultWrapper<String> {
        return if (result == null) {
            ResultWrapper.Errored(resultTag, null, ErrorCodes.ErrorType.Unknown)
        } else {
            // The number travels as its decimal string, so 42L becomes "42".
            ResultWrapper.Valued(resultTag, result.toString())
        }
    }

}
