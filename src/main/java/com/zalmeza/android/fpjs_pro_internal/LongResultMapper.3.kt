package com.zalmeza.android.fpjs_pro_internal

internal object LongResultMapper {
    private val resultName = StringTable.Counter.readTableEntry()

    @JvmStatic
    fun Long?.toStringResult(): Reading<String> {
        // Only null is an error; zero and negative values are reported as decimal text.
        return if (this == null) {
            Reading.Error(resultName, null, error = ErrorReport.ErrorType.Other)
        } else {
            Reading.Value(resultName, success = this.toString())
        }
    }
}
