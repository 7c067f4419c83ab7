package com.zalmeza.android.fpjs_pro_internal

internal object MapResultMapper {
    private val resultName = StringTable.Pair.readTableEntry()

    @JvmStatic
    fun Outcome<Map<String, Any>, Throwable>.toMapResult(): MappedResult<Map<String, Any>> {
        return when (this) {
            is Success -> MappedResult.ValueResult(resultName, success)
            is Failure -> MappedResult.ErrorResult(resultName, null, ErrorCodes.ErrorType.Other)
        }
    }
}
