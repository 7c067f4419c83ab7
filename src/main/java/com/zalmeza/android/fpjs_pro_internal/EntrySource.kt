package com.zalmeza.android.fpjs_pro_internal

// Stands for the source of the entries VisitorListMapper maps; only its entry type is named in
// the package.
internal object EntrySource {

    class Entry(val value: Any, val isAvailable: Boolean)
}
