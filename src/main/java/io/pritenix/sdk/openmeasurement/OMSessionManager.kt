/*
 * Keeps one Open Measurement ad session at a time in a process-wide singleton. It forwards
 * playback, volume, player-state and click events to the library's media events, and impression
 * and loaded signals to its ad events. setSession must run first: it stores the session, creates
 * both event objects and registers the ad view and obstructions, and startSession then starts it.
 * Each media method creates media events lazily if they are missing, and does nothing while no
 * session is set. finishSession ends the session and clears all state, so the next setSession
 * starts from scratch.
 */
package io.pritenix.sdk.openmeasurement

import android.util.Log
import android.view.View

import com.iab.omid.library.amazon2.adsession.AdEvents
import com.iab.omid.library.amazon2.adsession.AdSession
import com.iab.omid.library.amazon2.adsession.media.InteractionType
import com.iab.omid.library.amazon2.adsession.media.MediaEvents
import com.iab.omid.library.amazon2.adsession.media.PlayerState

internal object OMSessionManager {
    private var session: AdSession? = null
    private var adEvents: AdEvents? = null
    private var mediaEvents: MediaEvents? = null
    /**
     * These three flags gate signalImpressionIfReady, and impressionFired limits the impression to
     * one per session; only finishSession clears them.
     */
    private var pendingImpression: Boolean = false
    private var playbackStarted: Boolean = false
    private var impressionFired: Boolean = false

    /**
     * The session must be stored before the two init calls, because both read it; if either init
     * throws, the exception propagates and the view and obstructions are not registered, although
     * the session stays stored.
     */
    fun setSession(adSession: AdSession, view: View, friendlyObstructions: List<FriendlyObstruction> = emptyList()) {
        session = adSession
        initMediaEvents()
        initAdEvents()
        session?.registerAdView(view)
        registerFriendlyObstructions(friendlyObstructions)
    }

    fun registerFriendlyObstructions(friendlyObstructions: List<FriendlyObstruction>) {
        // Each obstruction is tried on its own, so one failure is logged and the remaining ones
        // are still added; with no session the loop does nothing.
        friendlyObstructions.forEach { obstruction ->
            try {
                session?.addFriendlyObstruction(
                    obstruction.view,
                    obstruction.purpose.toOmidPurpose(),
                    obstruction.description
                )
            } catch (exc: Exception) {
                Log.w("OMSessionManager", "Unable to register friendly obstruction: ${exc.message}")
            }
        }
    }

    fun unregisterFriendlyObstructions(friendlyObstructions: List<FriendlyObstruction>) {
        friendlyObstructions.forEach { obstruction ->
            try {
                session?.removeFriendlyObstruction(obstruction.view)
            } catch (exc: Exception) {
                Log.w("OMSessionManager", "Unable to unregister friendly obstruction: ${exc.message}")
            }
        }
    }

    private fun initAdEvents() {
        try {
            adEvents = AdEvents.createAdEvents(session)
            Log.v("OMSessionManager", "Ad events created")
        } catch (ex: Exception) {
            Log.e("OMSessionManager", "Unable to create ad events")
            // Rethrown after logging, so setSession fails instead of leaving adEvents null without
            // notice.
            throw ex
        }
    }

    fun startSession() {
        session?.start()
    }

    /**
     * This only marks the impression as wanted; it is reported once adStart has set
     * playbackStarted, so calling it before playback defers it.
     */
    fun fireImpression() {
        pendingImpression = true
        signalImpressionIfReady()
    }

    /**
     * Skipped without notice when no session has created adEvents.
     */
    fun fireLoaded(vastProperties: OMVastProperties) {
        adEvents?.loaded(vastProperties.toVastProperties())
    }

    fun firstQuartile() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.firstQuartile()
    }

    fun midpoint() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.midpoint()
    }

    fun adStart(durationSeconds: Float, volume: Float) {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        // Volume is clamped to 0..1, so 1.5 is reported as 1.0 and -0.2 as 0.0.
        mediaEvents?.start(durationSeconds, volume.coerceIn(0f, 1f))
        playbackStarted = true
        // Setting the pending flag here makes starting playback report the impression even if
        // fireImpression was never called, provided adEvents exists.
        pendingImpression = true
        signalImpressionIfReady()
    }

    fun thirdQuartile() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.thirdQuartile()
    }

    fun complete() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.complete()
    }

    fun pause() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.pause()
    }

    fun resume() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.resume()
    }

    fun clickThrough() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.adUserInteraction(InteractionType.CLICK)
    }

    fun mute() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        // Muting always reports volume 0 and stores no previous level, so the caller supplies the
        // level again to unmute.
        mediaEvents?.volumeChange(0f)
    }

    fun unmute(volume: Float) {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.volumeChange(volume.coerceIn(0f, 1f))
    }

    fun fullscreen() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.playerStateChange(PlayerState.FULLSCREEN)
    }

    fun exitFullscreen() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.playerStateChange(PlayerState.NORMAL)
    }

    fun bufferStart() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.bufferStart()
    }

    fun bufferFinish() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.bufferFinish()
    }

    fun skipped() {
        if (mediaEvents == null) {
            initMediaEvents()
        }
        mediaEvents?.skipped()
    }

    fun finishSession() {
        // Clearing the flags lets the next session report its own impression, and nulling the
        // event objects forces them to be recreated from the new session.
        session?.finish()
        session = null
        adEvents = null
        mediaEvents = null
        playbackStarted = false
        pendingImpression = false
        impressionFired = false
    }

    // The impression is reported once, only after playback has started and an impression was requested.
    private fun signalImpressionIfReady() {
        if (!impressionFired && adEvents != null && playbackStarted && pendingImpression) {
            adEvents?.impressionOccurred()
            impressionFired = true
        }
    }

    private fun initMediaEvents() {
        // Without a session this returns and leaves mediaEvents null, so the caller's safe call
        // becomes a no-op.
        val current = session ?: return
        try {
            mediaEvents = MediaEvents.createMediaEvents(current)
            Log.v("OMSessionManager", "Media events created")
        } catch (ex: Exception) {
            Log.e("OMSessionManager", "Unable to create media events")
            // Rethrown, so any media method that reaches this path can throw to its caller.
            throw ex
        }
    }
}
