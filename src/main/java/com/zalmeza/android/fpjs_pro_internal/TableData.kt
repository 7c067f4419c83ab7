package com.zalmeza.android.fpjs_pro_internal

// Stand-in for the string table's data: the hidden table and its decoder are absent and are not
// rebuilt, so each entry reads as a placeholder, the name of its own object.
internal class TableData {
    fun entry(slot: StringTable): String = slot.javaClass.simpleName
}

internal fun createTableData(): TableData = TableData()
