package com.zalmeza.android.fpjs_pro_internal

internal object LongResultMapper {
    private val resultName = StringTable.Counter.readTableEntry()

    @JvmStatic
    fun Long?.toStringResult(): MappedResult<String> {
        // Only null is an error; zero and negative values are reported as decimal text.
        return if (this == null) {
            MappedResult.ErrorResult(resultName, null, error = ErrorCodes.ErrorType.Other)
        } else {
            MappedResult.ValueResult(resultName, success = this.toString())
        }
    }
}
