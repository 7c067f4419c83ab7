/*
 * Keeps one Pritenix measurement context bound to whichever registered VideoView is presenting the
 * player, and optionally a MediaTailor ad session linked to it. Views register options through
 * setOptions, and every change runs sync. sync prunes collected views, picks the presenting one,
 * and then either releases everything or lazily builds the bridge and adapter, pushes metadata,
 * follows the view and reconciles the ad session. Session creation is asynchronous: its callback
 * is posted to the main thread and dropped when a newer request or different options have replaced
 * it. destroyMediaTailorSession undoes the PAL reporting, the observer, the adapter session and
 * the bridge link, and closes any ad still open.
 */
package com.calmedex.mobile.playerv3.pritenix

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.amazon.mediatailorsdk.AdObserver
import com.amazon.mediatailorsdk.MediaTailor
import com.amazon.mediatailorsdk.PalConsentSettings
import com.amazon.mediatailorsdk.PalNonceRequestParams
import com.amazon.mediatailorsdk.Session
import com.amazon.mediatailorsdk.SessionConfiguration
import com.google.ads.interactivemedia.pal.NonceManager
import com.calmedex.mobile.playerv3.VideoView
import com.calmedex.mobile.playerv3.pal.PalNonceGenerator
import com.calmedex.mobile.playerv3.player.VideoPlayer
import io.pritenix.sdk.Config
import io.pritenix.sdk.Pritenix
import io.pritenix.sdk.DzAdapter
import io.pritenix.sdk.logs.LogLevel
import io.pritenix.sdk.mediatailor.getPartnerInfo
import io.pritenix.sdk.mediatailor.registerFriendlyObstructions
import io.pritenix.sdk.mediatailor.removeSession
import io.pritenix.sdk.mediatailor.setupAdSession
import io.pritenix.sdk.mediatailor.trackAdClick
import io.pritenix.sdk.mediatailor.trackAdSkip
import io.pritenix.sdk.mediatailor.unregisterFriendlyObstructions
import io.pritenix.sdk.openmeasurement.FriendlyObstruction
import io.pritenix.sdk.openmeasurement.FriendlyObstructionPurpose
import io.pritenix.sdk.player.PlayerAdapter
import java.lang.ref.WeakReference

internal class PritenixMonitor(
    private val context: Context,
    private val player: VideoPlayer,
) {
    /**
     * Session creation callbacks are posted through this handler, so all state changes after
     * creation happen on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Views are held weakly, so registering does not keep a view alive. setOptions removes any
     * existing entry for a view before adding, which keeps at most one entry per view.
     */
    private val views = ArrayList<ViewEntry>()
    private var options: PritenixOptions? = null
    private var bridge: PritenixPlayerBridge? = null
    private var adapter: DzAdapter? = null
    /**
     * The view whose player surface is currently measured. followPresentation compares against it
     * by identity to detect a switch.
     */
    private var playerViewRef: WeakReference<VideoView?> = WeakReference(null)
    private var friendlyObstructionView: WeakReference<View?> = WeakReference(null)
    private var isFullscreen = false
    private var mediaTailorSession: Session? = null
    private var mediaTailorOptions: MediaTailorOptions? = null
    private var adObserver: AdObserver? = null
    private var palNonceManager: NonceManager? = null
    /**
     * Makes PAL playback start go out once per ad session. It is reset when the session is
     * destroyed, so the next session reports again.
     */
    private var hasReportedPalPlaybackStart = false
    /**
     * Holds the ad from the last event that was not adEnd, so tearing down mid-ad can emit a
     * closing adEnd.
     */
    private var activeAdId: String? = null
    /**
     * Increased for each session creation. A callback whose captured id no longer matches belongs
     * to a superseded request.
     */
    private var mediaTailorRequestId = 0

    private val playerView: View?
        get() = playerViewRef.get()?.playerView

    /**
     * Yields an empty list once the overlay view has been collected, otherwise a single controls
     * obstruction.
     */
    private val friendlyObstructions: List<FriendlyObstruction>
        get() = listOfNotNull(friendlyObstructionView.get()).map { friendlyView ->
            FriendlyObstruction(friendlyView, FriendlyObstructionPurpose.VIDEO_CONTROLS, "Player controls overlay")
        }

    fun setOptions(options: PritenixOptions?, view: VideoView) {
        // The `?: true` also removes entries whose view was garbage collected, not only the entry
        // for this view.
        views.removeAll { entry -> entry.view.get()?.let { it === view } ?: true }
        // Null options only deregister the view, which is how detach works.
        options?.let { normalized -> views.add(ViewEntry(WeakReference(view), normalized)) }
        sync()
    }

    fun detach(view: VideoView) {
        setOptions(null, view)
    }

    fun viewsChanged() {
        sync()
    }

    /**
     * Prefers the view the player currently renders into, then the first one attached to a window,
     * then any live one. Returns null when none remain.
     */
    private fun presentingView(): VideoView? {
        val mountedViews = views.mapNotNull { it.view.get() }
        return mountedViews.firstOrNull { view -> view === player.currentVideoView }
            ?: mountedViews.firstOrNull { view -> view.isAttachedToWindow }
            ?: mountedViews.firstOrNull()
    }

    private fun sync() {
        views.removeAll { entry -> entry.view.get() == null }
        val presentingView = presentingView()
        val active = views.firstOrNull { entry -> entry.view.get() === presentingView }
        val normalized = active?.options
        // A missing view, missing options or an empty configurationId all count as not configured,
        // and lead to a full release.
        if (presentingView == null || normalized == null || normalized.configurationId.isEmpty()) {
            release()
            return
        }
        val previous = options
        options = normalized
        // The bridge and adapter are built once and reused across view switches. Only release
        // clears them.
        if (bridge == null) {
            initializeSdkIfNeeded(normalized)
            val playerBridge = PritenixPlayerBridge(player)
            val playerAdapter = PlayerAdapter(playerBridge, Pritenix.createBaseContext())
            Pritenix.createContext(playerAdapter)
            playerAdapter.setPlayerVersion(playerBridge.getSdkVersion())
            // Replays a fullscreen state that was reported before the adapter existed.
            if (isFullscreen) {
                playerAdapter.sendFullScreenEvent(true)
            }
            // After a stream reload, an in-band tracking session is rebuilt against the new
            // stream.
            playerBridge.setOnStreamReloaded { renewInBandSession() }
            bridge = playerBridge
            adapter = playerAdapter
        }
        // Null values are dropped before sending. Metadata is cleared only on a transition:
        // previous options had {a:1} and the new ones have none, so clearMetadata runs once.
        val metadata = normalized.metadata?.nonNullValues()
        if (metadata != null) {
            adapter?.setMetadata(metadata)
        } else if (previous?.metadata != null) {
            adapter?.clearMetadata()
        }
        followPresentation(presentingView)
        syncMediaTailorSession(normalized.mediaTailor)
    }

    private fun followPresentation(view: VideoView) {
        val nextPlayerView = view.playerView
        val nextObstructionView = player.findControlsOverlay(nextPlayerView)
        val didChangeView = view !== playerViewRef.get()
        // Nothing to do when both the view and its controls overlay are unchanged.
        if (!didChangeView && nextObstructionView === friendlyObstructionView.get()) {
            return
        }
        val playerAdapter = adapter
        val mediaTailorSession = mediaTailorSession
        // Without an adapter or a linked session, only the references are updated. Dimensions are
        // sent only for a new view that is already laid out.
        if (playerAdapter == null || mediaTailorSession == null) {
            playerViewRef = WeakReference(view)
            friendlyObstructionView = WeakReference(nextObstructionView)
            if (
                didChangeView &&
                view.width > 0 &&
                view.height > 0 &&
                playerAdapter != null
            ) {
                playerAdapter.setPlayerDimensions(view.height, view.width)
            }
            return
        }
        // Without a content URL the switch is skipped entirely, so the old view references are
        // kept.
        if (openMeasurementUrl(mediaTailorSession) == null) {
            return
        }
        // The old obstructions are captured before the references move, so the previous overlay
        // can still be unregistered.
        val previousObstructions = friendlyObstructions
        playerViewRef = WeakReference(view)
        friendlyObstructionView = WeakReference(nextObstructionView)
        if (didChangeView && view.width > 0 && view.height > 0) {
            playerAdapter.setPlayerDimensions(view.height, view.width)
        }
        // The order matters: drop the old obstructions and ad session, relink against the new
        // view, then register the new overlay.
        playerAdapter.unregisterFriendlyObstructions(previousObstructions)
        playerAdapter.removeSession()
        linkMediaTailorSession(mediaTailorSession)
        playerAdapter.registerFriendlyObstructions(friendlyObstructions)
    }

    /**
     * The adapter session is removed here because adapter becomes null before
     * destroyMediaTailorSession runs, so that call cannot reach the adapter or the bridge.
     */
    fun release() {
        adapter?.let {
            if (mediaTailorSession != null) {
                it.removeSession()
            }
            Pritenix.removeContext(it)
        }
        bridge?.detach()
        adapter = null
        bridge = null
        options = null
        destroyMediaTailorSession()
        playerViewRef = WeakReference(null)
        friendlyObstructionView = WeakReference(null)
    }

    /**
     * Only size changes from the followed view are forwarded. Height is passed first, matching the
     * other setPlayerDimensions calls.
     */
    fun playerDimensionsChanged(view: VideoView, width: Int, height: Int) {
        if (view === playerViewRef.get()) {
            adapter?.setPlayerDimensions(height, width)
        }
    }

    fun fullscreenChanged(isFullscreen: Boolean) {
        // Stored so that an adapter created later in sync can replay it.
        this.isFullscreen = isFullscreen
        adapter?.sendFullScreenEvent(isFullscreen)
    }

    private fun emitMediaTailorSession(payload: MediaTailorSessionEventPayload) {
        views.mapNotNull { it.view.get() }.forEach { view ->
            view.onPritenixMediaTailorSession.invoke(payload)
        }
    }

    internal fun emitMediaTailorAdEvent(payload: MediaTailorAdEventPayload) {
        // An adEnd clears the active ad. Any other event type records its adId.
        activeAdId = if (payload.type == "adEnd") null else payload.adId
        views.mapNotNull { it.view.get() }.forEach { view ->
            view.onPritenixMediaTailorAdEvent.invoke(payload)
        }
    }

    /**
     * Only in-band tracking sessions are renewed. The options are captured first because
     * destroyMediaTailorSession nulls the field, and that makes isSameSession fail so a fresh
     * session is created.
     */
    internal fun renewInBandSession() {
        val mediaTailorOptions = mediaTailorOptions ?: return
        if (!mediaTailorOptions.inBandTracking || mediaTailorSession == null) {
            return
        }
        destroyMediaTailorSession()
        syncMediaTailorSession(mediaTailorOptions)
    }

    /**
     * The touch goes to both the ad session and PAL, whichever exist.
     */
    fun onVideoTouch(event: MotionEvent) {
        mediaTailorSession?.onVideoClick(event)
        palNonceManager?.sendAdTouch(event)
    }

    fun trackAdClick() {
        adapter?.trackAdClick()
        mediaTailorSession?.onAdClickthrough()
        palNonceManager?.sendAdClick()
    }

    fun trackAdSkip() {
        adapter?.trackAdSkip()
        mediaTailorSession?.onAdSkip()
    }

    private fun initializeSdkIfNeeded(options: PritenixOptions) {
        // The SDK flag makes this a one-time initialization. Later options with another
        // configurationId do not re-initialize.
        if (Pritenix.isInitialized()) {
            return
        }
        val config = Config.Builder(options.configurationId)
            .isProduction(options.isProduction)
            .logLevel(if (options.isProduction) LogLevel.OFF else LogLevel.WARNING)
            .build()
        Pritenix.init(config)
    }

    private fun syncMediaTailorSession(options: MediaTailorOptions?) {
        // With no init URL, no tracking URL and no in-band tracking there is nothing to create, so
        // any existing session is torn down.
        if (options == null || (options.sessionInitUrl == null && options.trackingUrl == null && !options.inBandTracking)) {
            destroyMediaTailorSession()
            return
        }
        // Matching init URL, tracking URL and in-band flag keep the current session, even when the
        // PAL or player parameters differ.
        if (isSameSession(mediaTailorOptions, options)) {
            return
        }
        destroyMediaTailorSession()
        mediaTailorOptions = options
        val requestId = ++mediaTailorRequestId
        val configuration = SessionConfiguration.Builder()
        // The tracking URL is used only when there is no sessionInitUrl or the builder returned
        // null for it.
        val configuredByUrl = options.sessionInitUrl?.let { configuration.sessionInitUrl(it) != null } ?: false
        if (!configuredByUrl) {
            options.trackingUrl?.let { configuration.trackingUrl(it) }
        }
        options.playerParams?.let(configuration::playerParams)
        val palNonce = options.palNonce
        // An explicit nonce takes precedence over the PAL options. Its manager is looked up
        // instead of initializing PAL.
        if (!palNonce.isNullOrEmpty()) {
            configuration.palNonceString(palNonce)
            palNonceManager = PalNonceGenerator.nonceManagerFor(palNonce)
            if (palNonceManager == null) {
                Log.w(
                    TAG,
                    "No PAL nonce manager found for the provided `palNonce`; PAL ad signals will not be reported",
                )
            }
        } else {
            options.pal?.let { palOptions ->
                val consentSettings = PalConsentSettings.Builder()
                    .allowStorage(palOptions.allowStorage)
                    .directedForChildOrUnknownAge(palOptions.directedForChildOrUnknownAge)
                    .build()
                MediaTailor.initPal(context.applicationContext, consentSettings)
                configuration.palNonceRequestParams(makePalNonceRequestParams(palOptions))
            }
        }
        MediaTailor.createSession(configuration.build()) { session, error ->
            mainHandler.post {
                // A newer configuration replaced this one while the session was being created.
                if (requestId != mediaTailorRequestId || !isSameSession(mediaTailorOptions, options)) {
                    session?.destroy()
                    return@post
                }
                // On failure, every registered view receives the error, or a default message when
                // the error carries none.
                if (session == null) {
                    emitMediaTailorSession(
                        MediaTailorSessionEventPayload(
                            error = error?.message ?: "Unable to create the MediaTailor session",
                        ),
                    )
                    return@post
                }
                mediaTailorSession = session
                adObserver = MediaTailorAdObserver(mainHandler, ::emitMediaTailorAdEvent)
                // The observer is added before linking, so ad events from the linked session reach
                // the views.
                session.addAdObserver(adObserver!!)
                linkMediaTailorSession(session)
                emitMediaTailorSession(
                    MediaTailorSessionEventPayload(
                        playbackUrl = session.playbackUrl,
                        trackingUrl = session.trackingUrl,
                        palNonce = session.palNonce,
                    ),
                )
            }
        }
    }

    /**
     * Silently does nothing if the adapter, a player view or a content URL is missing.
     * followPresentation retries the link on a later view switch.
     */
    private fun linkMediaTailorSession(session: Session) {
        val playerAdapter = adapter ?: return
        val playerView = playerView ?: return
        val openMeasurementUrl = openMeasurementUrl(session) ?: return
        playerAdapter.setupAdSession(
            session,
            playerView,
            openMeasurementUrl,
            friendlyObstructions,
        )
        bridge?.setAdSessionLinked(true)
        // PAL playback start is sent on the first successful link only.
        palNonceManager?.takeIf { !hasReportedPalPlaybackStart }?.let {
            it.sendPlaybackStart()
            hasReportedPalPlaybackStart = true
        }
    }

    // Content URL without query string and fragment.
    private fun openMeasurementUrl(session: Session): String? =
        (bridge?.currentMediaItem?.url ?: session.playbackUrl)?.substringBefore('?')?.substringBefore('#')

    /**
     * PAL playback end is reported only if playback start was reported for this session.
     */
    private fun destroyMediaTailorSession() {
        if (hasReportedPalPlaybackStart) {
            palNonceManager?.sendPlaybackEnd()
        }
        hasReportedPalPlaybackStart = false
        palNonceManager = null
        adObserver?.let { mediaTailorSession?.removeAdObserver(it) }
        adObserver = null
        // The adapter session is removed before the session is destroyed, and only if a session
        // exists.
        if (mediaTailorSession != null) {
            adapter?.removeSession()
        }
        bridge?.setAdSessionLinked(false)
        mediaTailorSession?.destroy()
        mediaTailorSession = null
        mediaTailorOptions = null
        // The synthetic adEnd also clears activeAdId through emitMediaTailorAdEvent.
        activeAdId?.let { adId ->
            emitMediaTailorAdEvent(MediaTailorAdEventPayload(type = "adEnd", adId = adId))
        }
    }

    private fun makePalNonceRequestParams(options: PalOptions): PalNonceRequestParams {
        val builder = PalNonceRequestParams.Builder()
            .adWillAutoPlay(options.adWillAutoPlay)
            .adWillPlayMuted(options.adWillPlayMuted)
            .iconsSupported(true)
        options.descriptionUrl?.let(builder::descriptionUrl)
        options.ppid?.let(builder::ppid)
        options.playerType?.let(builder::playerType)
        options.playerVersion?.let(builder::playerVersion)
        // The video size is sent only once the followed view has a positive width and height.
        playerView?.takeIf { it.width > 0 && it.height > 0 }?.let { view ->
            builder.videoWidth(view.width).videoHeight(view.height)
        }
        // The partner name and version are taken from the adapter when it can supply them.
        adapter?.getPartnerInfo()?.let { partnerInfo ->
            builder.omidPartnerName(partnerInfo.name)
                .omidPartnerVersion(partnerInfo.version)
        }
        return builder.build()
    }

    /**
     * Drops null entries: {a:1, b:null} becomes {a:1}.
     */
    private fun Map<String, Any?>.nonNullValues(): Map<String, Any> =
        entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    /**
     * Two nulls match, but null against options does not. Otherwise only the three
     * session-defining fields are compared.
     */
    private fun isSameSession(lhs: MediaTailorOptions?, rhs: MediaTailorOptions?): Boolean {
        if (lhs == null || rhs == null) {
            return lhs == null && rhs == null
        }
        return lhs.sessionInitUrl == rhs.sessionInitUrl &&
            lhs.trackingUrl == rhs.trackingUrl &&
            lhs.inBandTracking == rhs.inBandTracking
    }

    /**
     * Pairs a weakly held view with the options it registered.
     */
    private class ViewEntry(
        val view: WeakReference<VideoView>,
        val options: PritenixOptions,
    )

    private companion object {
        /**
         * Log tag for the missing PAL nonce manager warning.
         */
        const val TAG = "KickPlayerV3Datazoom"
    }
}
