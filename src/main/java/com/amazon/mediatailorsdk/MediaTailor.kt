package com.amazon.mediatailorsdk

import android.content.Context
import com.amazon.mediatailorsdk.network.NetworkClient
import com.amazon.mediatailorsdk.threading.ThreadingScope
import com.amazon.mediatailorsdk.threading.ThreadingScopeImp

/**
 * Multithreading.
 */
val threading: ThreadingScope by lazy { ThreadingScopeImp() }

/**
 * HTTP network client.
 */
val network: NetworkClient by lazy { NetworkClient() }

/**
 * The SDK's entry: creates sessions ([createSession]) and sets PAL up ([initPal]).
 */
internal object MediaTailor : MediaTailorCommon() {
    /**
     * Initializes PAL, whose nonce goes into the session-init request of sessions configured with
     * [PalNonceRequestParams].
     */
    fun initPal(context: Context, consentSettings: PalConsentSettings) {
        palInit(context, consentSettings)
    }
}
