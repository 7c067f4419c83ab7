package com.zalmeza.android.fpjs_pro_internal

internal object MapResultMapper {
    private val resultName = StringTable.Pair.readTableEntry()

    @JvmStatic
    fun Outcome<Map<String, Any>, Throwable>.toMapResult(): Reading<Map<String, Any>> {
        return when (this) {
            is Success -> Reading.Value(resultName, success)
            is Failure -> Reading.Error(resultName, null, ErrorReport.ErrorType.Other)
        }
    }
}
