package com.zalmeza.android.fpjs_pro_internal

/**
 * What ResultStatusMapper reads an integer status code from.
 */
internal interface CodeSource {
    fun code(): Int
}
