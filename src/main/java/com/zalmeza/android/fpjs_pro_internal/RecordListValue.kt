package com.zalmeza.android.fpjs_pro_internal

// Stands for the record list no file holds: the list RequestBuilders.buildRecordListRequest reads.
internal class RecordListValue(private val records: List<NamedRecord>) : ValueHolder<List<NamedRecord>>() {
    override fun getValue(): List<NamedRecord> = records
}
