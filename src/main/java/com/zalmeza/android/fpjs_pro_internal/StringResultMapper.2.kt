package com.zalmeza.android.fpjs_pro_internal

internal object StringResultMapper {
    private val resultName = StringTable.Blocked.readTableEntry()

    @JvmStatic
    fun String?.toStringResult(): MappedResult<String> {
        // Null and empty strings alike become an Other error, never an empty value.
        return if (this.isNullOrEmpty()) {
            EmptyValueHook.onEmpty()
            EmptyValueHook.onEmpty()
            MappedResult.ErrorResult(resultName, fail = null, ErrorCodes.ErrorType.Other)
        } else {
            MappedResult.ValueResult(resultName, success = this)
        }
    }
}
