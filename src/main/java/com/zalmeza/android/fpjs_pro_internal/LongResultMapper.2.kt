package com.zalmeza.android.fpjs_pro_internal

object LongResultMapper {

    private val tag = StringTable.LongValue.readTableEntry()
    fun map(value: Long?): MappedResult<String> {
        // Null is the only failure; zero and negative values succeed as decimal strings.
        return if (value != null) {
            MappedResult.ValueResult(tag, value.toString())
        } else {
            MappedResult.ErrorResult(tag, null, type = ErrorCodes.ErrorType.Generic)
        }
    }
}
