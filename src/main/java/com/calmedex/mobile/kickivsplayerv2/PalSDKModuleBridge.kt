/*
 * Adapts calls arriving with an Expo Promise to PalSDKManager: it checks the nonce config, maps
 * event names to signals and settles each promise. A nonce promise settles when the manager's
 * completion runs, while the session and event calls resolve on the main thread right after
 * handing their work to the manager.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.content.Context
import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.Promise
import java.net.URI
import java.util.UUID

internal object PalSDKModuleBridge {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun generateNonce(context: Context?, config: PalNonceRequestConfig?, promise: Promise) {
        if (context == null) {
            promise.reject(
                "INVALID_PAL_NONCE_REQUEST",
                "React context is unavailable",
                Error("React context is unavailable"),
            )
            return
        }

        // Any missing, blank or unparsable required field rejects with this same code before the
        // manager is touched.
        val requestData = config.makeRequestData() ?: run {
            promise.reject(
                "INVALID_PAL_NONCE_REQUEST",
                "Invalid PAL nonce request config",
                Error("Invalid PAL nonce request config"),
            )
            return
        }

        // A replaced or failed load rejects with PAL_NONCE_GENERATION_FAILED and carries the
        // error's message.
        PalSDKManager.generateNonce(context, requestData) { result ->
            result.onSuccess { nonce ->
                promise.resolve(
                    mapOf(
                        "sdkAvailable" to true,
                        "nonce" to nonce,
                    ),
                )
            }.onFailure { error ->
                promise.reject("PAL_NONCE_GENERATION_FAILED", error.message, error)
            }
        }
    }

    fun setSessionActive(active: Boolean, promise: Promise) {
        // On the main thread the manager's runOnMain runs inline, so the promise resolves only
        // after the state change has been made.
        runOnMain {
            PalSDKManager.setSessionActive(active)
            promise.resolve()
        }
    }

    fun sendPlaybackEvent(eventName: String?, promise: Promise) {
        runOnMain {
            // Unknown or null event names map to no signal, yet the promise still resolves.
            eventName.makeSignal()?.let(PalSDKManager::sendSignal)
            promise.resolve()
        }
    }

    fun resetSession(promise: Promise) {
        runOnMain {
            PalSDKManager.resetSession()
            promise.resolve()
        }
    }

    fun destroyBridge(promise: Promise) {
        runOnMain {
            PalSDKManager.destroyBridge()
            promise.resolve()
        }
    }

    private fun PalNonceRequestConfig?.makeRequestData(): PalNonceRequestData? {
        val config = this ?: return null

        val streamKey = config.streamKey?.takeIf { it.isNotBlank() } ?: return null
        val descriptionUrl = config.descriptionUrl?.takeIf { it.isNotBlank() } ?: return null
        val playerType = config.playerType?.takeIf { it.isNotBlank() } ?: return null
        val playerVersion = config.playerVersion?.takeIf { it.isNotBlank() } ?: return null

        // URI checks only syntax, so a relative string such as "page" passes while one containing
        // a space fails.
        if (runCatching { URI(descriptionUrl) }.getOrNull() == null) {
            return null
        }

        // Optional fields get defaults: a random session id, 0 for player sizes and not muted;
        // ppid is passed on unchecked and filtered later by the manager.
        return PalNonceRequestData(
            streamKey = streamKey,
            descriptionUrl = descriptionUrl,
            playerType = playerType,
            playerVersion = playerVersion,
            ppid = config.ppid,
            sessionId = config.sessionId?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString(),
            videoPlayerHeight = config.videoPlayerHeight ?: 0,
            videoPlayerWidth = config.videoPlayerWidth ?: 0,
            willAdPlayMuted = config.willAdPlayMuted ?: false,
        )
    }

    private fun String?.makeSignal(): PalSignal? {
        return when (this) {
            "playbackStart" -> PalSignal.PlaybackStarted
            "playbackEnd" -> PalSignal.PlaybackEnded
            "adClick" -> PalSignal.AdClicked
            else -> null
        }
    }

    /**
     * Same inline-or-post rule as the manager's, so on the main thread the whole call finishes
     * before returning.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
