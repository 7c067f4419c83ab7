package com.zalmeza.android.fpjs_pro_internal

// Stands for the id entry list no file holds: the list RequestBuilders.buildIdEntryListRequest reads.
internal class IdEntryListValue(private val entries: List<IdEntry>) : ValueHolder<List<IdEntry>>() {
    override fun getValue(): List<IdEntry> = entries
}
