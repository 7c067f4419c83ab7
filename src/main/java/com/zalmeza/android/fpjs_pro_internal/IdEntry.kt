package com.zalmeza.android.fpjs_pro_internal

// Stands for the id entry no file holds; only the id and details RequestBuilders maps are named.
internal class IdEntry(val id: String, val details: String?)
