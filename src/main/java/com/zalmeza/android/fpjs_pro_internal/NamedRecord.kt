package com.zalmeza.android.fpjs_pro_internal

// Stands for the named record no file holds; only the name, value and details RequestBuilders maps are named.
internal class NamedRecord(val name: String, val value: String?, val details: String?)
