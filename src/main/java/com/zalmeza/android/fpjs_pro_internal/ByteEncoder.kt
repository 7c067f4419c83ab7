package com.zalmeza.android.fpjs_pro_internal

/**
 * Turns a digest into text: two lower-case hexadecimal digits a byte.
 */
internal object ByteEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
