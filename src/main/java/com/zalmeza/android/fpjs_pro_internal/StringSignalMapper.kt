package com.zalmeza.android.fpjs_pro_internal

object StringSignalMapper {
    private val key = StringTable.EntryHolder.readTableEntry()

    @JvmStatic
    fun fromNullable(card: String?): SignalResult<String> {
        // Null and empty strings are both reported as NotAvailable.
        return if (card.isNullOrEmpty()) {
            SignalResult.Missing(key, null, ErrorCodes.ErrorType.NotAvailable)
        } else {
            SignalResult.Present(key, card)
        }
    }

}
