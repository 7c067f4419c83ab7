package com.zalmeza.android.fpjs_pro_internal

internal object LongResultMapper {

    private val resultTag: String = StringTable.LengthHolder.readTableEntry()

    @JvmStatic
    fun wrapLongResult(result: Long?): MappedResult<String> {
        return if (result == null) {
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            // The number travels as its decimal string, so 42L becomes "42".
            MappedResult.ValueResult(resultTag, result.toString())
        }
    }

}
