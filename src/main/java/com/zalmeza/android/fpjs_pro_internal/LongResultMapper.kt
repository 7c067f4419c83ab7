package com.zalmeza.android.fpjs_pro_internal

object LongResultMapper {

    private val tag = StringTable.NodeHolder.readTableEntry()

    @JvmStatic
    fun mapLong(value: Long?): Outcome<String> {
        // A null input gives an Error of type Other. Otherwise the payload is the decimal string,
        // so 42 becomes "42".
        return if (value != null) {
            Outcome.Value(
                tag = tag,
                payload = value.toString()
            )
        } else {
            Outcome.Error(
                tag = tag,
                detailsBlock = null,
                type = ErrorCodes.ErrorType.Other
            )
        }
    }
}
