package com.zalmeza.android.fpjs_pro_internal

internal class TokenProvider(private val nativeBridge: NativeBridge) {

    fun getToken(): Outcome<String, Throwable> {
        return setPivotYN16904 {
            // The native call is made only once the library is loaded. Otherwise LibraryException
            // is thrown inside the wrapper.
            if (NativeBridge.isLoaded()) {
                nativeBridge.nativeToken()
            } else {
                throw LibraryException()
            }
        }
    }
}
