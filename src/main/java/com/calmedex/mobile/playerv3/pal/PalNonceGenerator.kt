package com.calmedex.mobile.playerv3.pal

import android.content.Context
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest
import expo.modules.kotlin.Promise

/**
 * Generates PAL nonces and keeps the manager of the most recently loaded one.
 */
object PalNonceGenerator {
  // Stored (not just returned) so the manager can be looked up later for a nonce it generated.
  // Null until a nonce loads and after [release].
  var nonceManager: NonceManager? = null
    private set
  /**
   * Loaders stay here until their callback fires, so release() can release the ones still pending.
   */
  private val loaders = mutableSetOf<NonceLoader>()

  /** Returns the stored manager only when it was generated for the given [nonce]. */
  fun nonceManagerFor(nonce: String): NonceManager? {
    val stored = nonceManager ?: return null
    // A manager from an earlier load yields null for any other nonce.
    return if (stored.nonce == nonce) stored else null
  }

  /** Loads a nonce, stores its manager and resolves [promise] with the nonce. */
  fun loadNonce(context: Context, options: PalNonceRequestOptions, promise: Promise) {
    val consentSettings = ConsentSettings.builder()
      .directedForChildOrUnknownAge(options.directedForChildOrUnknownAge)
      .forceLimitedAds(options.forceLimitedAds)
      .build()
    // The application context is used so the loader holds no Activity.
    val loader = NonceLoader(context.applicationContext, consentSettings)
    loaders.add(loader)
    loader.loadNonceManager(makeRequest(options))
      .addOnSuccessListener { result ->
        nonceManager = result
        // Stored before resolving, so a nonceManagerFor call made on resolution finds it. With
        // overlapping loads, the last success wins.
        promise.resolve(PalNonceResult(result.nonce))
        releaseLoader(loader)
      }
      .addOnFailureListener { error ->
        promise.reject(PalNonceException(error.message, error))
        releaseLoader(loader)
      }
  }

  /** Drops the stored nonce manager and releases all pending loaders. */
  fun release() {
    nonceManager = null
    loaders.forEach(NonceLoader::release)
    loaders.clear()
  }

  private fun releaseLoader(loader: NonceLoader) {
    // The remove check keeps a loader already released by release() from being released twice.
    if (loaders.remove(loader)) {
      loader.release()
    }
  }

  private fun makeRequest(options: PalNonceRequestOptions): NonceRequest {
    val builder = NonceRequest.builder()
      .willAdAutoPlay(options.adWillAutoPlay)
      .willAdPlayMuted(options.adWillPlayMuted)
      .continuousPlayback(options.continuousPlayback)
      .iconsSupported(options.iconsSupported)
      .omidPartnerName("Amazon2")
      .omidPartnerVersion("1.0.0")
      // 7: OMID 1 API framework
      .supportedApiFrameworks(setOf(7))
    // Optional values are only set when present.
    options.descriptionUrl?.let { builder.descriptionURL(it) }
    options.ppid?.let { builder.ppid(it) }
    options.sessionId?.let { builder.sessionId(it) }
    options.playerType?.let { builder.playerType(it) }
    options.playerVersion?.let { builder.playerVersion(it) }
    // Non-positive sizes are left unset.
    options.videoPlayerWidth
      ?.takeIf { it > 0 }
      ?.let { builder.videoPlayerWidth(it) }
    options.videoPlayerHeight
      ?.takeIf { it > 0 }
      ?.let { builder.videoPlayerHeight(it) }
    return builder.build()
  }
}
