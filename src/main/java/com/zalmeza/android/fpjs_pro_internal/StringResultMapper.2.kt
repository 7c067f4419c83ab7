package com.zalmeza.android.fpjs_pro_internal

internal object StringResultMapper {
    private val resultName = StringTable.Blocked.readTableEntry()

    @JvmStatic
    fun String?.toStringResult(): Reading<String> {
        // Null and empty strings alike become an Other error, never an empty value.
        return if (this.isNullOrEmpty()) {
            EmptyValueHook.onEmpty()
            EmptyValueHook.onEmpty()
            Reading.Error(resultName, fail = null, ErrorReport.ErrorType.Other)
        } else {
            Reading.Value(resultName, success = this)
        }
    }
}
