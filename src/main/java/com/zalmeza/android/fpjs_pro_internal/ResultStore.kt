package com.zalmeza.android.fpjs_pro_internal

// Stands for the storage ListResultStore wraps: the timing entries saved and loaded as one list.
internal interface ResultStore {
    fun save(entries: List<TimingEntry>)

    fun load(): Outcome<List<TimingEntry>, Throwable>
}
