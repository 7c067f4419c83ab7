/*
 * Immutable value record for one display, compared by its five fields.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Only type is nullable, so it may be absent.
 */
internal data class VirtualDisplayInfo(
    val id: Int,
    val name: String,
    val type: Int?,
    val state: Int,
    val flags: Int,
) {
    companion object {
        // The indirect accessor ResultMapper reads id and state through: the sum of the two keys
        // picks the field of args[0]; the other arguments are noise.
        @JvmStatic
        fun dispatch(keyA: Int, keyB: Int, args: Array<Any?>, noise1: Int, noise2: Int, noise3: Int, noise4: Int): Any? {
            val info = args[0] as VirtualDisplayInfo
            return when (keyA + keyB) {
                0 -> info.id
                2 -> info.state
                else -> throw IllegalArgumentException()
            }
        }
    }
}
