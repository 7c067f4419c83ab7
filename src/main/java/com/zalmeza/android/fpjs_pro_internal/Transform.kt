package com.zalmeza.android.fpjs_pro_internal

/**
 * Turns the payload's bytes into their transformed form before PayloadCipher packs them.
 */
internal fun interface Transform {
    fun transform(bytes: ByteArray): Outcome<ByteArray, Throwable>
}
