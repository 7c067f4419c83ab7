/*
 * Keeps one PAL NonceLoader and at most one NonceManager for the stream in use, and forwards
 * playback and click signals to that manager. generateNonce drops the previous manager, starts an
 * asynchronous load tagged with a fresh request id, and handleNonceLoaded or handleNonceFailed
 * later settles the stored completion. All fields are read and written only inside runOnMain
 * blocks, so only on the main thread. Callers are expected to call generateNonce, then
 * setSessionActive(true) once the nonce arrives, then sendSignal, and to finish with resetSession
 * or destroyBridge.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest
import java.util.UUID
import kotlin.Result
import kotlin.collections.setOf
import kotlin.ranges.coerceAtLeast

/**
 * Generates PAL nonces and forwards playback signals to the active PAL nonce manager.
 *
 * Every in-flight nonce request is tracked locally with a UUID; completions of a
 * request that was replaced by a newer stream request are rejected.
 */
internal object PalSDKManager {
    /**
     * Queues work on the main thread when runOnMain is called from another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var nonceLoader: NonceLoader? = null

    private var nonceManager: NonceManager? = null

    /**
     * Stream key of the loaded or in-flight request; generateNonce compares it to decide whether
     * the existing nonce can be reused.
     */
    private var activeStreamKey: String? = null

    /**
     * Id of the newest request; a load result carrying any other id is reported as replaced.
     */
    private var activeRequestId: String? = null

    /**
     * Gate for sendSignal: only setSessionActive(true) turns it on, while every reset and every
     * sent playback end turns it off.
     */
    private var isSessionActive = false

    /**
     * Together with didSendPlaybackEnd, this makes start and end one-shot for each loaded manager:
     * one start, then one end, and the end only after a start.
     */
    private var didSendPlaybackStart = false

    private var didSendPlaybackEnd = false

    /**
     * Completions waiting on a load, keyed by request id; each is removed before it is called, so
     * it runs at most once.
     */
    private val pendingNonceCompletions =
        mutableMapOf<String, (Result<String>) -> Unit>()

    fun generateNonce(
        context: Context,
        streamData: PalNonceRequestData,
        completion: (Result<String>) -> Unit,
    ) {
        runOnMain {
            // If the current stream is already active and we already own a nonce, reuse it.
            val currentNonce = nonceManager?.nonce
            // Example: a second call with key "a" after the first load finished gets the same
            // nonce with no new request, but one made while that load is still running finds no
            // manager and starts over.
            if (
                activeStreamKey == streamData.streamKey &&
                currentNonce != null
            ) {
                completion(Result.success(currentNonce))
                return@runOnMain
            }

            // The loader is kept in this object across calls, so it is built from the application
            // context rather than the caller's.
            val applicationContext = context.applicationContext
            val loader = getOrCreateNonceLoader(applicationContext)

            // If playback for the previous stream already started, end it
            // before requesting the next nonce.
            resetCurrentNonceManager(sendPlaybackEnd = didSendPlaybackStart && !didSendPlaybackEnd)

            // The reset above has already failed any completion still waiting on an older request,
            // so only this request's completion is pending from here on.
            val requestId = UUID.randomUUID().toString()
            val request = makeNonceRequest(streamData)

            activeStreamKey = streamData.streamKey
            activeRequestId = requestId
            pendingNonceCompletions[requestId] = completion

            // Both listeners re-enter runOnMain before touching state and match the result to its
            // request by requestId.
            loader.loadNonceManager(request)
                .addOnSuccessListener { loadedNonceManager ->
                    handleNonceLoaded(requestId, loadedNonceManager)
                }
                .addOnFailureListener { error ->
                    handleNonceFailed(requestId, error)
                }
        }
    }

    /**
     * Turning the session off ends a started playback and drops the manager, so the next
     * generateNonce loads a new one; turning it on changes only the flag.
     */
    fun setSessionActive(active: Boolean) {
        runOnMain {
            isSessionActive = active

            // Deactivating the session flushes the active PAL session immediately.
            if (!active) {
                resetCurrentNonceManager(
                    sendPlaybackEnd = didSendPlaybackStart && !didSendPlaybackEnd,
                )
            }
        }
    }

    fun resetSession() {
        runOnMain {
            resetCurrentNonceManager(
                sendPlaybackEnd = didSendPlaybackStart && !didSendPlaybackEnd,
            )
        }
    }

    /**
     * Unlike resetSession, this also releases the loader, so the next generateNonce builds a new
     * one.
     */
    fun destroyBridge() {
        runOnMain {
            resetCurrentNonceManager(
                sendPlaybackEnd = didSendPlaybackStart && !didSendPlaybackEnd,
            )

            // The loader is released as well during teardown.
            nonceLoader?.release()
            nonceLoader = null
        }
    }

    fun sendSignal(signal: PalSignal) {
        runOnMain {
            val currentManager = nonceManager ?: return@runOnMain
            // Signals sent before setSessionActive(true), or after a playback end, are dropped
            // without any error.
            if (!isSessionActive) {
                return@runOnMain
            }

            when (signal) {
                PalSignal.AdClicked -> currentManager.sendAdClick()
                // Example: start, start, end sends one start and one end; a later start is dropped
                // because the end turned the session flag off.
                PalSignal.PlaybackStarted -> {
                    if (didSendPlaybackStart) {
                        return@runOnMain
                    }

                    currentManager.sendPlaybackStart()
                    didSendPlaybackStart = true
                    didSendPlaybackEnd = false
                }

                PalSignal.PlaybackEnded -> {
                    if (!didSendPlaybackStart || didSendPlaybackEnd) {
                        return@runOnMain
                    }

                    currentManager.sendPlaybackEnd()
                    didSendPlaybackEnd = true
                    isSessionActive = false
                }
            }
        }
    }

    /**
     * Builds the loader once, with consent settings not directed at children, and reuses it until
     * destroyBridge releases it.
     */
    private fun getOrCreateNonceLoader(context: Context): NonceLoader {
        nonceLoader?.let { return it }

        val consentSettings =
            ConsentSettings.builder()
                .directedForChildOrUnknownAge(false)
                .build()

        return NonceLoader(context, consentSettings).also { loader ->
            nonceLoader = loader
        }
    }

    /**
     * Maps request data onto a PAL NonceRequest; negative player sizes become 0, so a width of -5
     * is sent as 0.
     */
    private fun makeNonceRequest(streamData: PalNonceRequestData): NonceRequest {
        // No continuous playback or ad autoplay; API framework 7 (OMID 1.0) is the only one supported.
        val builder =
            NonceRequest.builder()
                .continuousPlayback(false)
                .descriptionURL(streamData.descriptionUrl)
                .iconsSupported(true)
                .playerType(streamData.playerType)
                .playerVersion(streamData.playerVersion)
                .sessionId(streamData.sessionId)
                .supportedApiFrameworks(setOf(7))
                .videoPlayerHeight(streamData.videoPlayerHeight.coerceAtLeast(0))
                .videoPlayerWidth(streamData.videoPlayerWidth.coerceAtLeast(0))
                .willAdAutoPlay(false)
                .willAdPlayMuted(streamData.willAdPlayMuted)
                .omidPartnerName("amazon2")
                .omidPartnerVersion("1.0.0")

        // A null or blank ppid is left off the request rather than sent empty.
        streamData.ppid?.takeIf { it.isNotBlank() }?.let(builder::ppid)

        return builder.build()
    }

    /**
     * Only a request still present in pendingNonceCompletions is handled; one already failed by a
     * reset finds no entry and its result is ignored.
     */
    private fun handleNonceLoaded(
        requestId: String,
        loadedNonceManager: NonceManager,
    ) {
        runOnMain {
            val completion = pendingNonceCompletions.remove(requestId) ?: return@runOnMain

            // Reject stale results from an older request if a newer nonce request has
            // already become active while this one was in flight.
            if (requestId != activeRequestId) {
                completion(
                    Result.failure(PalSDKManagerException("PAL nonce request was replaced by a newer stream.")),
                )
                return@runOnMain
            }

            // A new manager restarts the one-shot start and end tracking; isSessionActive keeps
            // its current value.
            nonceManager = loadedNonceManager
            didSendPlaybackStart = false
            didSendPlaybackEnd = false

            completion(Result.success(loadedNonceManager.nonce))
        }
    }

    private fun handleNonceFailed(
        requestId: String,
        error: Exception,
    ) {
        runOnMain {
            val completion = pendingNonceCompletions.remove(requestId) ?: return@runOnMain
            // Only a failure of the newest request clears shared state; its own completion was
            // removed first, so the reset fails only other waiters.
            if (requestId == activeRequestId) {
                resetCurrentNonceManager(sendPlaybackEnd = false)
            }
            completion(Result.failure(error))
        }
    }

    /**
     * Sends a pending playback end if asked, then clears all per-stream state and fails every
     * waiting completion with the replaced-stream error, also when called for a session reset or
     * teardown.
     */
    private fun resetCurrentNonceManager(sendPlaybackEnd: Boolean) {
        if (sendPlaybackEnd) {
            nonceManager?.sendPlaybackEnd()
        }

        nonceManager = null
        activeStreamKey = null
        activeRequestId = null
        isSessionActive = false
        didSendPlaybackStart = false
        didSendPlaybackEnd = false
        pendingNonceCompletions.values.forEach { completion ->
            completion(Result.failure(PalSDKManagerException("PAL nonce request was replaced by a newer stream.")))
        }
        pendingNonceCompletions.clear()
    }

    /**
     * Runs inline on the main thread, so callers there see the state already updated on return;
     * from other threads the action is queued and the call returns first.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
