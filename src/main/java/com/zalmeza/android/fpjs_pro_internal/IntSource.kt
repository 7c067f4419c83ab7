package com.zalmeza.android.fpjs_pro_internal

/**
 * The ints the hidden reads and dispatch calls take as extra arguments, and the index of a mode
 * marker; ThreadIdCache under the name its callers use.
 */
internal object IntSource {

    fun next(): Int = ThreadIdCache.getThreadId()

    fun fromMarkers(mode: ModeMarkers): Int = ThreadIdCache.resolveMode(mode)
}
