/*
 * Wraps a nullable string as a MappedResult under one StringTable key; null and empty both give
 * NotAvailable with no value.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringSignalMapper {
    private val key = StringTable.EntryHolder.readTableEntry()

    @JvmStatic
    fun fromNullable(card: String?): MappedResult<String> {
        return if (card.isNullOrEmpty()) {
            MappedResult.ErrorResult(key, null, ErrorCodes.ErrorType.NotAvailable)
        } else {
            MappedResult.ValueResult(key, card)
        }
    }

}
