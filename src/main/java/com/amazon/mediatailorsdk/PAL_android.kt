package com.amazon.mediatailorsdk

import android.content.Context
import com.amazon.mediatailorsdk.logs.logger
import com.amazon.mediatailorsdk.utils.randomUUID
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceRequest

private var currentNonceLoader: NonceLoader? = null

/**
 * Initializes PAL.
 * Android version of platform-specific initialization - creates the NonceLoader, which is used for creating
 * NonceManagers.
 *
 * @param context the context.
 * @param consentSettings the consent settings for the PAL SDK.
 */
internal fun palInit(
    context: Context,
    consentSettings: PalConsentSettings
) {
    val nonceLoader = NonceLoader(
        context,
        ConsentSettings.builder()
            .directedForChildOrUnknownAge(consentSettings.directedForChildOrUnknownAge)
            .build()
    )
    // A repeated call replaces the loader, so later nonce requests use the newest one.
    if (currentNonceLoader != null) {
        logger.w("initPal: Resetting NonceLoader")
    }
    currentNonceLoader = nonceLoader
}

/**
 * Callback receiving the PAL nonce, the nonce manager wrapper and an error message.
 */
internal typealias  PalNonceRequestCallback = (String?, PalNonceManagerWrapper?, String?) -> Unit

/**
 * Requests a PAL nonce manager for the MediaTailor player.
 *
 * @param requestParams The parameters to be used for the nonce request.
 * @param callback The callback to be invoked with the result of the request.
 */
internal fun palRequestNonceManager(
    requestParams: PalNonceRequestParams,
    callback: PalNonceRequestCallback
) {
    if (currentNonceLoader != null) {
        val nonceRequest = NonceRequest.builder()
        // Optional parameters are set only when provided. Otherwise the builder keeps its own
        // defaults.
        requestParams.adWillAutoPlay?.let { nonceRequest.willAdAutoPlay(it) }
        requestParams.adWillPlayMuted?.let { nonceRequest.willAdPlayMuted(it) }
        requestParams.continuousPlayback?.let { nonceRequest.continuousPlayback(it) }
        requestParams.descriptionUrl?.let { nonceRequest.descriptionURL(it) }
        requestParams.iconsSupported?.let { nonceRequest.iconsSupported(it) }
        requestParams.nonceLengthLimit?.let { nonceRequest.nonceLengthLimit(it) }
        requestParams.playerType?.let { nonceRequest.playerType(it) }
        requestParams.playerVersion?.let { nonceRequest.playerVersion(it) }
        requestParams.ppid?.let { nonceRequest.ppid(it) }
        requestParams.videoHeight?.let { nonceRequest.videoPlayerHeight(it) }
        requestParams.videoWidth?.let { nonceRequest.videoPlayerWidth(it) }

        // Unset session id, OMID partner fields and API frameworks fall back to defaults. A random
        // UUID gives each request its own session id.
        nonceRequest.sessionId(requestParams.sessionId ?: randomUUID())
        nonceRequest.omidPartnerName(requestParams.omidPartnerName ?: DEFAULT_OMID_PARTNER_NAME)
        nonceRequest.omidPartnerVersion(requestParams.omidPartnerVersion ?: DEFAULT_OMID_PARTNER_VERSION)
        // For example, unset frameworks send {2, 9}.
        nonceRequest.supportedApiFrameworks((requestParams.supportedApiFrameworks?: DEFAULT_SUPPORTED_API_FRAMEWORKS).toSet())

        // On success the callback gets the nonce and a wrapper. On failure it gets only the
        // exception text.
        currentNonceLoader?.loadNonceManager(nonceRequest.build())
            ?.addOnSuccessListener { nonceManager ->
                callback(nonceManager.nonce, AndroidPalNonceManagerWrapper(nonceManager), null)
            }
            ?.addOnFailureListener { exception ->
                callback(null, null, exception.toString())
            }
        return
    }
    // Without palInit no request is made, and the callback reports the error synchronously.
    callback(null, null, "PAL isn't initialized")
}
