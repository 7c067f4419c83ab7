package com.amazon.mediatailorsdk

import android.view.MotionEvent
import com.google.ads.interactivemedia.pal.NonceManager

/**
 * The user's consent for PAL, given to [MediaTailor.initPal].
 */
class PalConsentSettings private constructor(builder: Builder) {
    val allowStorage: Boolean = builder.allowStorage
    val directedForChildOrUnknownAge: Boolean = builder.directedForChildOrUnknownAge

    class Builder {
        var allowStorage = false
            private set
        var directedForChildOrUnknownAge = false
            private set

        fun allowStorage(value: Boolean) = apply { allowStorage = value }
        fun directedForChildOrUnknownAge(value: Boolean) = apply { directedForChildOrUnknownAge = value }
        fun build() = PalConsentSettings(this)
    }
}

/**
 * What the PAL nonce is requested with. Unset values stay null and leave PAL's own defaults.
 */
class PalNonceRequestParams private constructor(builder: Builder) {
    val adWillAutoPlay: Boolean? = builder.adWillAutoPlay
    val adWillPlayMuted: Boolean? = builder.adWillPlayMuted
    val continuousPlayback: Boolean? = builder.continuousPlayback
    val descriptionUrl: String? = builder.descriptionUrl
    val iconsSupported: Boolean? = builder.iconsSupported
    val nonceLengthLimit: Int? = builder.nonceLengthLimit
    val playerType: String? = builder.playerType
    val playerVersion: String? = builder.playerVersion
    val ppid: String? = builder.ppid
    val videoHeight: Int? = builder.videoHeight
    val videoWidth: Int? = builder.videoWidth
    val sessionId: String? = builder.sessionId
    val omidPartnerName: String? = builder.omidPartnerName
    val omidPartnerVersion: String? = builder.omidPartnerVersion
    val supportedApiFrameworks: Set<Int>? = builder.supportedApiFrameworks

    class Builder {
        internal var adWillAutoPlay: Boolean? = null
        internal var adWillPlayMuted: Boolean? = null
        internal var continuousPlayback: Boolean? = null
        internal var descriptionUrl: String? = null
        internal var iconsSupported: Boolean? = null
        internal var nonceLengthLimit: Int? = null
        internal var playerType: String? = null
        internal var playerVersion: String? = null
        internal var ppid: String? = null
        internal var videoHeight: Int? = null
        internal var videoWidth: Int? = null
        internal var sessionId: String? = null
        internal var omidPartnerName: String? = null
        internal var omidPartnerVersion: String? = null
        internal var supportedApiFrameworks: Set<Int>? = null

        fun adWillAutoPlay(value: Boolean) = apply { adWillAutoPlay = value }
        fun adWillPlayMuted(value: Boolean) = apply { adWillPlayMuted = value }
        fun continuousPlayback(value: Boolean) = apply { continuousPlayback = value }
        fun descriptionUrl(value: String) = apply { descriptionUrl = value }
        fun iconsSupported(value: Boolean) = apply { iconsSupported = value }
        fun nonceLengthLimit(value: Int) = apply { nonceLengthLimit = value }
        fun playerType(value: String) = apply { playerType = value }
        fun playerVersion(value: String) = apply { playerVersion = value }
        fun ppid(value: String) = apply { ppid = value }
        fun videoHeight(value: Int) = apply { videoHeight = value }
        fun videoWidth(value: Int) = apply { videoWidth = value }
        fun sessionId(value: String) = apply { sessionId = value }
        fun omidPartnerName(value: String) = apply { omidPartnerName = value }
        fun omidPartnerVersion(value: String) = apply { omidPartnerVersion = value }
        fun supportedApiFrameworks(value: Set<Int>) = apply { supportedApiFrameworks = value }
        fun build() = PalNonceRequestParams(this)
    }
}

/**
 * The PAL nonce manager of a session, to which playback and clicks are reported.
 */
interface PalNonceManagerWrapper {
    fun sendPlaybackStart()
    fun sendPlaybackEnd()
    fun sendAdClick()
}

internal class AndroidPalNonceManagerWrapper(private val nonceManager: NonceManager) : PalNonceManagerWrapper {
    override fun sendPlaybackStart() = nonceManager.sendPlaybackStart()
    override fun sendPlaybackEnd() = nonceManager.sendPlaybackEnd()
    override fun sendAdClick() = nonceManager.sendAdClick()
    fun sendAdTouch(event: MotionEvent) = nonceManager.sendAdTouch(event)
}
