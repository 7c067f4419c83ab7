package com.zalmeza.android.fpjs_pro_internal

object LongResultMapper {

    private val tag = StringTable.LongValue.key()
    fun map(value: Long?): ResultOutcome<String> {
        // Null is the only failure; zero and negative values succeed as decimal strings.
        return if (value != null) {
            ResultOutcome.Success(tag, value.toString())
        } else {
            ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.Generic)
        }
    }
}
