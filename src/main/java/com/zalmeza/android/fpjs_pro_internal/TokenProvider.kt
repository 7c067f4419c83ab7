/*
 * Wraps the native bridge call in runCatching, so a LibraryException or any thrown exception
 * becomes an Outcome rather than propagating.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class TokenProvider(private val nativeBridge: NativeBridge) {

    fun getToken(): Outcome<String, Throwable> {
        return ResultUtils2.fromResult(runCatching {
            if (NativeBridge.isLoaded()) {
                nativeBridge.vD14832N6715()
            } else {
                throw LibraryException()
            }
        })
    }
}
