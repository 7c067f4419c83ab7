/*
 * Hosts an Amazon IVS player inside an Expo native view: video is drawn into a SurfaceView, player
 * callbacks go to JavaScript through KickIvsPlayerV2Manager.sendEvent, and playback is also
 * reported to Mux and Pritenix analytics. Every player call runs on one daemon-thread executor, so
 * player creation, loads, surface changes, preload bookkeeping and release run in the order they
 * were submitted. The volatile flags isDetached, isReleasing and isDestroyed let queued work stop
 * once teardown starts. Each stream load gets an increasing request id, so state callbacks from an
 * older load do not update Mux or the saved state snapshot. A one-second Timer started on attach
 * polls position, PiP state and statistics; destroy() cancels it, stops side services and queues
 * the player release, which shuts the executor down when it finishes.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.Rational
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.MediaPlayer
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.ResizeMode
import com.amazonaws.ivs.player.Source
import com.mux.stats.sdk.core.model.PlaybackMode
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ExpoView
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import kotlin.math.roundToInt

class KickIvsPlayerV2View(
  context: Context,
  appContext: AppContext,
) : ExpoView(context, appContext) {
  companion object {
    /**
     * Period of the observer Timer started in onAttachedToWindow; position, PiP and statistics are
     * sampled at this rate.
     */
    private const val PLAYER_OBSERVER_INTERVAL_MS = 1_000L
    /**
     * waitForSafeReleaseState checks the state every 50 ms for at most 1000 ms, which is about 20
     * checks before release goes ahead anyway.
     */
    private const val RELEASE_STATE_POLL_MS = 50L
    private const val RELEASE_STATE_WAIT_MS = 1_000L
  }

  override val shouldUseAndroidLayout: Boolean = true
  private val surfaceView = SurfaceView(context)
  /**
   * A single worker thread runs every player call, so operations run in submission order and two
   * queued operations never touch the player at once. It is a daemon thread, so it does not keep
   * the process alive.
   */
  private val playerOperationExecutor =
    Executors.newSingleThreadExecutor { runnable ->
      Thread(runnable, "KickIvsPlayerV2Player").apply {
        isDaemon = true
      }
    }

  /**
   * Set only by the creation and release tasks on the executor thread, but read from other
   * threads, hence volatile. It is null before creation finishes and after release.
   */
  @Volatile
  internal var player: Player? = null

  /**
   * A new Timer is created on each attach and cancelled in destroy.
   */
  private var playerObserver: Timer? = null
  private var resizeMode = ResizeMode.FIT
  /**
   * Reset by setStreamUrl, so onLoad fires once per load, on the first PLAYING state.
   */
  private var finishedLoading = false

  /**
   * The last* values are baselines used by handlePlayerStatistics to skip unchanged statistics.
   * lastDuration is also written by onDurationChange and read when a Mux listener is created.
   */
  @Volatile
  private var lastLiveLatency: Long? = null

  @Volatile
  private var lastDuration: Long? = null

  @Volatile
  private var lastBitrate: Long? = null
  /**
   * PiP state seen on the previous observer tick; onPipChange fires only when this differs from
   * the activity's current state.
   */
  private var lastPipState = false
  private var isSurfaceHolderCallbackAttached = false

  /**
   * Set and cleared on the executor thread; it keeps playerListener from being added twice across
   * re-attaches.
   */
  @Volatile
  private var isPlayerListenerAttached = false
  private var streamUri: Uri? = null
  /**
   * True from seekTo or pauseForSeeking until onSeek or pause. While it is set, buffering is not
   * reported to Mux as a rebuffer and the player is not reported as paused.
   */
  private var isSeekingForMux = false
  private var muxEnvironmentKey: String? = null
  private var muxAnalyticsMetadata: MuxAnalyticsMetadata? = null
  private var muxPlaybackIdentity: String? = null
  /**
   * URL whose next setStreamUrl call starts a fresh Mux view. It is set when the metadata identity
   * changes before the matching stream URL has been loaded.
   */
  private var pendingMuxViewSwitchUrl: String? = null
  /**
   * Last mode sent to Mux. Setting it to null forces updateMuxPlaybackMode to send the mode again
   * to a new listener.
   */
  private var appliedMuxPlaybackMode: PlaybackMode? = null

  @Volatile
  private var muxAnalyticsListener: MuxAnalyticsListener? = null
  private var requestedMuxPlaybackMode = PlaybackMode.INLINE
  private val pritenixAnalyticsManager = PritenixAnalyticsManager()

  @Volatile
  private var userAgent: String? = null

  @Volatile
  private var isDestroyed = false

  @Volatile
  internal var isDetached = false

  @Volatile
  internal var isReleasing = false

  @Volatile
  private var renderSurface: Surface? = null
  /**
   * When false, handlePlayerStatistics only records the baselines and sends no event.
   */
  var sendVideoStatistics = false
  /**
   * Breakpoint positions in milliseconds, as converted by setBreakpoints.
   */
  var breakpoints = emptyList<Long>()

  /**
   * Rounded position from the previous observer tick; it is the exclusive lower end of the
   * breakpoint window.
   */
  private var lastPositionInSeconds: Int = 0

  /**
   * Id of the load most recently issued to the player. It is written on the executor just before
   * load and captured by onStateChanged.
   */
  @Volatile
  private var activeStreamRequestId = 0L

  /**
   * Incremented by each setStreamUrl on the caller's thread, so it runs ahead of
   * activeStreamRequestId until the queued load executes.
   */
  @Volatile
  private var latestStreamRequestId = 0L

  /**
   * Last state of the tracked request. A newly created Mux listener gets this state replayed only
   * while the id still matches latestStreamRequestId.
   */
  @Volatile
  private var lastKnownPlayerState = StreamStateSnapshot(Player.State.IDLE, latestStreamRequestId)

  /**
   * Preloaded sources keyed by the caller's id. This plain HashMap is read and written only inside
   * executor tasks: preload storing, loadSource, releaseSource and destroy.
   */
  internal val preloadSourceMap = HashMap<Int, Source>()

  /**
   * Video resolution reported by the player; 0 until onVideoSizeChanged. A zero size turns off
   * buffer sizing and aspect scaling.
   */
  @Volatile
  private var videoWidth: Int = 0

  @Volatile
  private var videoHeight: Int = 0

  /**
   * Passes the surface lifecycle to the player. A new surface is attached, size changes recompute
   * scaling, and a destroyed surface is cleared from the player only if it is the one currently
   * attached.
   */
  private val surfaceHolderCallback =
    object : SurfaceHolder.Callback {
      override fun surfaceCreated(holder: SurfaceHolder) {
        attachRenderSurface(holder.surface)
        updateSurfaceViewTransform()
      }

      override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int,
      ) {
        updateSurfaceViewTransform()
      }

      override fun surfaceDestroyed(holder: SurfaceHolder) {
        clearRenderSurface(holder.surface)
      }
    }

  private val playerListener =
    object : Player.Listener() {
      override fun onStateChanged(state: Player.State) {
        // Capture the request id that was active when the callback fired.
        val streamRequestId = activeStreamRequestId
        // Handling the state on the executor orders it after the load that set
        // activeStreamRequestId. onPlayerStateChange then compares the captured id with
        // latestStreamRequestId.
        executePlayerOperation("onStateChanged") {
          onPlayerStateChange(it, state, streamRequestId)
        }
      }

      // Duration, rebuffering and quality callbacks run directly on the listener's thread, not
      // through the executor.
      override fun onDurationChanged(duration: Long) {
        onDurationChange(duration)
      }

      override fun onRebuffering() {
        onPlayerRebuffering()
      }

      override fun onSeekCompleted(position: Long) {
        // Runs on the executor so the player's state is read there and passed to onSeek together
        // with the position.
        executePlayerOperation("onSeekCompleted") {
          onSeek(position, it.state)
        }
      }

      override fun onQualityChanged(quality: Quality) {
        onQualityChange(quality)
      }

      override fun onVideoSizeChanged(
        width: Int,
        height: Int,
      ) {
        // The stored size feeds scaling, Mux and the PiP aspect ratio. Buffer size and transform
        // are updated via post on the view's thread, because they change view properties.
        videoWidth = width
        videoHeight = height
        muxAnalyticsListener?.updateSourceSize(width, height)
        surfaceView.post {
          updateSurfaceViewBufferSize()
          updateSurfaceViewTransform()
        }
      }

      override fun onError(e: PlayerException) {
        // Errors go both to Mux and to JavaScript. The flow tag separates them from SOURCE_PRELOAD
        // errors sent by preload.
        muxAnalyticsListener?.dispatchError(e)
        KickIvsPlayerV2Manager.sendEvent?.invoke(
          "onError",
          mapOf("message" to e.errorMessage, "flow" to "PLAYER_LISTENER"),
        )
      }

      override fun onCue(cue: Cue) {
      }
    }

  init {
    pritenixAnalyticsManager.onMuxAdEvent = { event ->
      muxAnalyticsListener?.dispatchAdEvent(event)
    }
    // Records this view's id in the shared manager; onAttachedToWindow records it again.
    KickIvsPlayerV2Manager.viewId = id
    surfaceView.layoutParams =
      ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    keepScreenOn = true
    surfaceView.keepScreenOn = true
    addSurfaceHolderCallbackIfNeeded()

    addView(surfaceView)

    // The player is created on the executor thread. If the view detached before this task ran, the
    // new player is released at once instead of being kept.
    executeOnPlayerExecutor("createPlayer") {
      val nextPlayer = createPlayer(context)
      nextPlayer.setLiveLowLatencyEnabled(true)

      player = nextPlayer
      if (isDetached) {
        player = null
        nextPlayer.release()
      } else {
        addPlayerListenerIfNeeded(nextPlayer)
      }
    }
  }

  override fun onAttachedToWindow() {
    // A destroyed view never restarts; it only lets the superclass handle the attach.
    if (isDestroyed) {
      super.onAttachedToWindow()
      return
    }

    isDetached = false
    KickIvsPlayerV2Manager.viewId = id
    addSurfaceHolderCallbackIfNeeded()
    val currentPlayer = this

    // Re-adds the listener to an existing player. If creation has not run yet, this task is
    // skipped and the creation task adds the listener instead.
    executePlayerOperation("addListener") {
      currentPlayer.addPlayerListenerIfNeeded(it)
    }

    val holderSurface = surfaceView.holder.surface

    // When the holder already has a valid surface and none is attached, for example on re-attach
    // without a new surfaceCreated, the surface is attached directly.
    if (holderSurface?.isValid == true && renderSurface == null) {
      attachRenderSurface(holderSurface)
    }

    updatePipParams(KickIvsPlayerV2Manager.pipEnabled)
    updateSurfaceViewTransform()

    // Non-daemon Timer thread; the first tick runs immediately, then every 1000 ms. Each tick only
    // queues work on the executor.
    playerObserver =
      Timer("observerInterval", false).apply {
        schedule(
          object : TimerTask() {
            override fun run() {
              playerObserverCallback()
            }
          },
          0,
          PLAYER_OBSERVER_INTERVAL_MS,
        )
      }
    super.onAttachedToWindow()
  }

  override fun onDetachedFromWindow() {
    // Detaching is final: destroy releases everything, and a later attach returns early because
    // isDestroyed is set.
    destroy()
    super.onDetachedFromWindow()
  }

  /**
   * Stops the observer, audio service, PiP state, and releases the player.
   */
  fun destroy() {
    // Makes destroy idempotent; the second and later calls do nothing.
    if (isDestroyed) {
      return
    }

    // The flags are set first so queued and new work sees teardown: executePlayerOperation skips
    // while isReleasing, and the surface and preload paths check isDetached.
    isDestroyed = true
    isDetached = true
    isReleasing = true

    playerObserver?.cancel()
    playerObserver = null

    AudioService.stop(context)

    updatePipParams(false)

    removeSurfaceHolderCallbackIfNeeded()

    // Cleared without queueing setSurface(null), because releasePlayer detaches the player's
    // surface itself.
    renderSurface = null
    muxAnalyticsListener?.release()
    muxAnalyticsListener = null
    pendingMuxViewSwitchUrl = null
    pritenixAnalyticsManager.onMuxAdEvent = null
    pritenixAnalyticsManager.release()
    PalSDKManager.resetSession()

    // The release is queued behind any pending operations. If it is rejected, the executor no
    // longer accepts work, so it is shut down directly.
    val enqueued =
      executeOnPlayerExecutor("releasePlayer") {
        val currentPlayer = player
        player = null
        try {
          // Release all preloaded sources first. This must happen on the player thread so
          // preload listeners cannot store a source after teardown starts.
          preloadSourceMap.values.forEach { source ->
            try {
              source.release()
            } catch (e: Exception) {
              sendNativeWarn("Unable to release preloaded IVS source", error = e)
            }
          }
          preloadSourceMap.clear()

          // The player is released only after its preloaded sources.
          currentPlayer?.let(::releasePlayer)
        } finally {
          // Shutdown the executor after cleanup is complete.
          playerOperationExecutor.shutdown()
        }
      }
    if (!enqueued) {
      playerOperationExecutor.shutdown()
    }

    KickIvsPlayerV2Manager.destroy()

    // Dismiss any active PiP window.
    val activity = appContext.currentActivity
    // isInPictureInPictureMode exists only from API 24 (N), hence the version check.
    if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode) {
      activity.moveTaskToBack(false)
    }
  }

  /**
   * When the PiP window is closed, the Mux view and the Pritenix and PAL sessions end, and
   * identity and mode are cleared so the next initializeMuxAnalyticsListener builds a new
   * listener. The audio service is stopped; the player itself is not paused here.
   */
  fun onNativePipDismissed() {
    if (isDestroyed) {
      return
    }

    muxAnalyticsListener?.release()
    muxAnalyticsListener = null
    muxPlaybackIdentity = null
    pendingMuxViewSwitchUrl = null
    appliedMuxPlaybackMode = null
    pritenixAnalyticsManager.release()
    PalSDKManager.resetSession()
    syncAudioService(null)
  }

  /**
   * Turns off PiP auto-enter, stops the audio service and queues a pause.
   */
  fun onTaskRemovedFromRecents() {
    if (isDestroyed) {
      return
    }

    updatePipParams(false)
    syncAudioService(null)
    executePlayerOperation("pauseForTaskRemoved") { player ->
      player.pause()
    }
  }

  override fun onLayout(
    changed: Boolean,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
  ) {
    super.onLayout(changed, left, top, right, bottom)
    // Work is done only when the bounds actually changed.
    if (isDestroyed || !changed) {
      return
    }

    updateSurfaceViewTransform()
    if (KickIvsPlayerV2Manager.pipEnabled) {
      // The layout bounds are passed as the PiP source rect hint while PiP is enabled.
      updatePipParams(true, Rect(left, top, right, bottom))
    }
    muxAnalyticsListener?.updatePlayerViewSize(right - left, bottom - top)
  }

  /**
   * Applies a user agent that was already known, since setUserAgent skips its player call while no
   * player exists.
   */
  private fun createPlayer(context: Context): Player {
    val nextPlayer = Player.Factory.create(context)
    userAgent?.let(nextPlayer::setUserAgent)
    return nextPlayer
  }

  private fun addSurfaceHolderCallbackIfNeeded() {
    if (isSurfaceHolderCallbackAttached) {
      return
    }

    surfaceView.holder.addCallback(surfaceHolderCallback)
    isSurfaceHolderCallbackAttached = true
  }

  private fun removeSurfaceHolderCallbackIfNeeded() {
    if (!isSurfaceHolderCallbackAttached) {
      return
    }

    surfaceView.holder.removeCallback(surfaceHolderCallback)
    isSurfaceHolderCallbackAttached = false
  }

  /**
   * The add and remove helpers use their flags to stay idempotent, so repeated attach or release
   * does not add or remove the same callback or listener twice.
   */
  private fun addPlayerListenerIfNeeded(player: Player) {
    if (isPlayerListenerAttached) {
      return
    }

    player.addListener(playerListener)
    isPlayerListenerAttached = true
  }

  private fun removePlayerListenerIfNeeded(player: Player) {
    if (!isPlayerListenerAttached) {
      return
    }

    player.removeListener(playerListener)
    isPlayerListenerAttached = false
  }

  private fun sendNativeWarn(
    message: String,
    metadata: Map<String, Any?> = emptyMap(),
    error: Exception? = null,
  ) {
    // The exception's class and message are appended to the metadata, overwriting any entries with
    // the same keys.
    val mergedMetadata =
      if (error == null) {
        metadata
      } else {
        metadata + ("exceptionClass" to error.javaClass.simpleName) + ("exceptionMessage" to error.message)
      }
    KickIvsPlayerV2Manager.sendEvent?.invoke(
      "onLog",
      mapOf(
        "level" to "warn",
        "message" to message,
        "metadata" to mergedMetadata,
      ),
    )
  }

  /**
   * Player states treated as settled enough to release.
   */
  private fun isSafeReleaseState(state: Player.State): Boolean =
    state == Player.State.IDLE || state == Player.State.READY || state == Player.State.ENDED

  private fun pauseForReleaseIfNeeded(player: Player) {
    val state = player.state
    // Only active playback is paused; other states are left as they are.
    val shouldPause = state == Player.State.PLAYING || state == Player.State.BUFFERING
    if (shouldPause) {
      player.pause()
    }
  }

  /**
   * Polls the player until it reaches a state that is safe to release, or until the wait times out.
   */
  private fun waitForSafeReleaseState(player: Player): Player.State {
    // Sleeps on the executor thread, so other queued operations wait up to 1 s. On interrupt it
    // restores the interrupt flag and returns the last state read.
    var state = player.state
    val deadline = System.currentTimeMillis() + RELEASE_STATE_WAIT_MS
    while (!isSafeReleaseState(state) && System.currentTimeMillis() < deadline) {
      try {
        Thread.sleep(RELEASE_STATE_POLL_MS)
      } catch (_: InterruptedException) {
        Thread.currentThread().interrupt()
        return state
      }
      state = player.state
    }
    return state
  }

  /**
   * Each step has its own try, so one failure does not skip the rest and release is always
   * attempted. The listener is removed first so teardown raises no callbacks; then the surface is
   * detached, the player paused, the settled state awaited and the player released.
   */
  private fun releasePlayer(player: Player) {
    try {
      removePlayerListenerIfNeeded(player)
    } catch (e: Exception) {
      sendNativeWarn("Unable to remove IVS player listener before release", error = e)
    }

    try {
      player.setSurface(null)
    } catch (e: Exception) {
      sendNativeWarn("Unable to clear IVS player surface before release", error = e)
    }

    var releaseState: Player.State? = null
    try {
      pauseForReleaseIfNeeded(player)
    } catch (e: Exception) {
      sendNativeWarn("Unable to pause IVS player before release", error = e)
    }

    try {
      releaseState = waitForSafeReleaseState(player)
    } catch (e: Exception) {
      sendNativeWarn("Unable to verify IVS player state before release", error = e)
    }

    // A null state means that reading the state threw.
    if (releaseState == null) {
      sendNativeWarn("Releasing IVS player without a known state")
    } else if (!isSafeReleaseState(releaseState)) {
      sendNativeWarn(
        "Releasing IVS player from unsafe state after timeout",
        mapOf("state" to releaseState.name),
      )
    }

    try {
      player.release()
    } catch (e: Exception) {
      sendNativeWarn("Unable to release IVS player", error = e)
    }
  }

  fun setStreamUrl(streamUrl: String) {
    if (isDestroyed) {
      return
    }

    val uri = Uri.parse(streamUrl)
    streamUri = uri
    // Example: if latest is 3, it becomes 4. Until the queued load runs, callbacks still capture
    // activeStreamRequestId 3 and are treated as untracked.
    latestStreamRequestId += 1
    val streamRequestId = latestStreamRequestId
    finishedLoading = false
    lastKnownPlayerState = StreamStateSnapshot(Player.State.IDLE, streamRequestId)
    // This is the URL a pending view switch was waiting for, so the old Mux listener is dropped
    // and initializeMuxAnalyticsListener below builds one with the new metadata.
    if (pendingMuxViewSwitchUrl == streamUrl) {
      muxAnalyticsListener?.release()
      muxAnalyticsListener = null
      muxPlaybackIdentity = null
      pendingMuxViewSwitchUrl = null
      appliedMuxPlaybackMode = null
    }
    // If the listener survived, as for the same Mux view, it gets the new URL and a play. After
    // the drop above, these calls do nothing.
    muxAnalyticsListener?.updateSourceUrl(streamUrl)
    muxAnalyticsListener?.dispatchPlay()
    // While a switch is still pending for another URL, no listener is created.
    if (pendingMuxViewSwitchUrl == null) {
      initializeMuxAnalyticsListener()
    }

    executePlayerOperation("load") {
      userAgent?.let(it::setUserAgent)
      // Set just before load, so state callbacks from this point on capture the new id.
      activeStreamRequestId = streamRequestId
      it.load(uri)
      KickIvsPlayerV2Manager.sendEvent?.invoke("onLoadStart", emptyMap())
    }
  }

  fun setUserAgent(value: String?) {
    // Blank or whitespace-only values become null. The value is kept even without a player,
    // because createPlayer and every load apply it again.
    userAgent = value?.trim()?.takeIf { it.isNotEmpty() }
    executePlayerOperation("setUserAgent") {
      userAgent?.let(it::setUserAgent)
    }
  }

  fun setMuxAnalyticsConfig(
    environmentKey: String?,
    metadataJson: String?,
    playbackMode: String?,
  ) {
    if (isDestroyed) {
      return
    }

    // A blank key counts as no key, so changing from null to "" is treated as the same
    // environment.
    val normalizedKey = environmentKey?.takeIf { it.isNotBlank() }
    val previousKey = muxEnvironmentKey?.takeIf { it.isNotBlank() }
    val sameEnvironment = normalizedKey == previousKey
    val nextMetadata = MuxAnalyticsMetadata.fromJson(metadataJson)
    val nextIdentity = nextMetadata?.playbackIdentity()
    // An identity change counts only inside the same environment and only when both the old and
    // new identities are known.
    val identityChanged =
      sameEnvironment &&
        muxPlaybackIdentity != null &&
        nextIdentity != null &&
        muxPlaybackIdentity != nextIdentity

    // The raw key is stored; readers normalize it again with isNotBlank.
    muxEnvironmentKey = environmentKey
    muxAnalyticsMetadata = nextMetadata
    requestedMuxPlaybackMode =
      when (playbackMode) {
        "fullscreen" -> PlaybackMode.FULLSCREEN
        "miniplayer" -> PlaybackMode.MINI_PLAYER
        else -> PlaybackMode.INLINE
      }

    // Switching environment drops the listener and all view state, so the next initialization
    // starts clean.
    if (!sameEnvironment) {
      muxAnalyticsListener?.release()
      muxAnalyticsListener = null
      muxPlaybackIdentity = null
      pendingMuxViewSwitchUrl = null
      appliedMuxPlaybackMode = null
    }

    if (normalizedKey != null) {
      val nextStreamUrl = nextMetadata?.streamUrl
      // The identity changed but the new stream URL is not the one loaded. The current listener is
      // kept, and the switch waits for setStreamUrl with that URL.
      if (identityChanged && nextStreamUrl != null && streamUri?.toString() != nextStreamUrl) {
        pendingMuxViewSwitchUrl = nextStreamUrl
        return
      }

      // The new identity's stream is already loaded, so the Mux view restarts right away.
      if (identityChanged) {
        muxAnalyticsListener?.release()
        muxAnalyticsListener = null
        muxPlaybackIdentity = null
        appliedMuxPlaybackMode = null
      }
      pendingMuxViewSwitchUrl = null
      initializeMuxAnalyticsListener()
      updateMuxPlaybackMode()
    }
  }

  fun setPritenixAnalyticsConfig(
    configurationId: String?,
    metadataJson: String?,
    isProduction: Boolean?,
    mediaTailorContentUrl: String?,
    mediaTailorIsLivestream: Boolean?,
    mediaTailorPalNonce: String?,
    mediaTailorTrackingUrl: String?,
    mediaTailorUserAgent: String?,
  ) {
    if (isDestroyed) {
      return
    }

    // No session config unless both the id and the metadata are non-blank. isProduction defaults
    // to true, and MediaTailor settings exist only when a content URL is given.
    val config =
      if (configurationId.isNullOrBlank() || metadataJson.isNullOrBlank()) {
        null
      } else {
        PritenixAnalyticsConfig(
          configurationId = configurationId,
          metadataJson = metadataJson,
          isProduction = isProduction ?: true,
          mediaTailor =
            mediaTailorContentUrl?.let {
              PritenixMediaTailorConfig(
                contentUrl = it,
                isLivestream = mediaTailorIsLivestream ?: false,
                palNonce = mediaTailorPalNonce,
                trackingUrl = mediaTailorTrackingUrl,
                userAgent = mediaTailorUserAgent,
              )
            },
        )
      }

    // Runs on the executor without the isReleasing skip, so it sees the player stored by the
    // creation task.
    executeOnPlayerExecutor("setPritenixAnalyticsConfig") {
      val currentPlayer = player
      // Without a config, a player, or a live view, any running Pritenix session is released
      // instead. This bypasses the isReleasing skip so the release still happens during teardown.
      if (config == null || currentPlayer == null || isDetached || isReleasing) {
        pritenixAnalyticsManager.release()
        return@executeOnPlayerExecutor
      }

      pritenixAnalyticsManager.apply(
        config = config,
        player = currentPlayer,
        playerView = this,
      )
    }
  }

  fun sendPritenixAnalyticsEvent(event: PritenixAnalyticsEventConfig?) {
    if (isDestroyed) {
      return
    }

    // Queued on the executor so events keep their order relative to apply and release.
    executeOnPlayerExecutor("sendPritenixAnalyticsEvent") {
      pritenixAnalyticsManager.sendEvent(event)
    }
  }

  /**
   * Creates the Mux listener lazily once an environment key and metadata exist,
   * or refreshes the customer data of an existing listener.
   */
  private fun initializeMuxAnalyticsListener() {
    if (isDestroyed) {
      return
    }

    // An existing listener only has its customer data refreshed, and its identity filled in if
    // missing; no second listener is created.
    muxAnalyticsListener?.let {
      muxAnalyticsMetadata?.let(it::updateCustomerData)
      if (muxPlaybackIdentity == null) {
        muxPlaybackIdentity = muxAnalyticsMetadata?.playbackIdentity()
      }
      return
    }
    // Both a non-blank key and metadata are needed before a listener is built.
    val key = muxEnvironmentKey?.takeIf { it.isNotBlank() } ?: return
    val metadata = muxAnalyticsMetadata ?: return

    muxAnalyticsListener =
      MuxAnalyticsListener(
        context = context.applicationContext,
        playerName = "android_ivs",
        environmentKey = key,
        initialMetadata = metadata,
      )
    muxPlaybackIdentity = metadata.playbackIdentity()
    // The new listener receives everything known so far: view and video size, duration (null
    // unless positive), URL and mode.
    muxAnalyticsListener?.updatePlayerViewSize(width, height)
    muxAnalyticsListener?.updateSourceSize(videoWidth, videoHeight)
    muxAnalyticsListener?.updateSourceDuration(lastDuration?.takeIf { it > 0L })
    muxAnalyticsListener?.updateCustomerData(metadata)
    streamUri?.toString()?.let { muxAnalyticsListener?.updateSourceUrl(it) }
    updateMuxPlaybackMode()
    if (streamUri != null) {
      muxAnalyticsListener?.dispatchPlay()
    }
    // Replay the latest known player state into the new listener.
    replayPlayerStateIntoMuxListener()
  }

  private fun replayPlayerStateIntoMuxListener() {
    // A snapshot from an older request is not replayed.
    val matchedSnapshot =
      lastKnownPlayerState
        .takeIf { it.streamRequestId == latestStreamRequestId } ?: return
    val state = matchedSnapshot.state
    val rebuffering =
      state == Player.State.BUFFERING &&
        !KickIvsPlayerV2Manager.isNativePipActive &&
        !isSeekingForMux
    // Paused is reported unless playing, buffering or seeking. For example, READY while not
    // seeking gives paused true and waiting false, followed by dispatchPlayerReady.
    muxAnalyticsListener?.updatePlaybackState(
      czPaused = !isSeekingForMux && state != Player.State.PLAYING && state != Player.State.BUFFERING,
      czWaiting = rebuffering,
    )
    when (state) {
      Player.State.READY -> muxAnalyticsListener?.dispatchPlayerReady()
      Player.State.PLAYING -> muxAnalyticsListener?.dispatchPlaying()
      else -> Unit
    }
  }

  private fun updateMuxPlaybackMode() {
    // Native PiP overrides the requested mode. The check below avoids sending the same mode twice.
    val mode =
      if (KickIvsPlayerV2Manager.isNativePipActive) {
        PlaybackMode.PICTURE_IN_PICTURE
      } else {
        requestedMuxPlaybackMode
      }

    if (appliedMuxPlaybackMode == mode) {
      return
    }
    appliedMuxPlaybackMode = mode
    muxAnalyticsListener?.updatePlaybackMode(mode)
  }

  fun setMuted(muted: Boolean) {
    executePlayerOperation("setMuted") {
      it.setMuted(muted)
    }
  }

  fun setLooping(shouldLoop: Boolean) {
    executePlayerOperation("setLooping") {
      it.setLooping(shouldLoop)
    }
  }

  fun setVolume(volume: Double) {
    executePlayerOperation("setVolume") {
      it.setVolume(volume.toFloat())
    }
  }

  fun setRebufferToLive(rebufferToLive: Boolean) {
    executePlayerOperation("setRebufferToLive") {
      it.setRebufferToLive(rebufferToLive)
    }
  }

  fun setPlaybackRate(playbackRate: Double) {
    executePlayerOperation("setPlaybackRate") {
      it.setPlaybackRate(playbackRate.toFloat())
    }
  }

  fun setLogLevel(logLevel: Int) {
    executePlayerOperation("setLogLevel") {
      // Only 0 to 3 map to a level, DEBUG through ERROR; any other value leaves the level
      // unchanged.
      when (logLevel) {
        0 -> it.setLogLevel(Player.LogLevel.DEBUG)
        1 -> it.setLogLevel(Player.LogLevel.INFO)
        2 -> it.setLogLevel(Player.LogLevel.WARNING)
        3 -> it.setLogLevel(Player.LogLevel.ERROR)
      }
    }
  }

  fun setResizeMode(resizeMode: String?) {
    this.resizeMode = findResizeMode(resizeMode)
    updateSurfaceViewTransform()
  }

  /**
   * Any previous surface is cleared first. The new surface is stored before the task is queued;
   * the task attaches it only if it is still current and the view is not detached, so a surface
   * replaced or destroyed in between is not attached.
   */
  private fun attachRenderSurface(surface: Surface) {
    clearRenderSurface()
    updateSurfaceViewBufferSize()

    if (isDetached || !surface.isValid) {
      return
    }

    renderSurface = surface

    executePlayerOperation("setSurface") {
      if (renderSurface == surface && !isDetached) {
        it.setSurface(surface)
      }
    }
  }

  /**
   * With an argument, it clears only when that surface is current, so surfaceDestroyed for an
   * older surface does not drop a newer one. It uses executeOnPlayerExecutor so the clear still
   * runs while releasing.
   */
  private fun clearRenderSurface(surfaceToClear: Surface? = null) {
    val currentSurface = renderSurface
    if (surfaceToClear != null && currentSurface != surfaceToClear) {
      return
    }

    renderSurface = null
    if (currentSurface == null) {
      return
    }

    val enqueued =
      executeOnPlayerExecutor("clearSurface") {
        player?.setSurface(null)
      }
    if (!enqueued) {
      sendNativeWarn("Unable to enqueue surface clear")
    }
  }

  /**
   * Returns false only when the executor rejects the task, which happens after shutdown.
   * Exceptions inside the operation become warnings and are not thrown.
   */
  internal fun executeOnPlayerExecutor(
    operationName: String,
    operation: () -> Unit,
  ): Boolean =
    try {
      playerOperationExecutor.execute {
        try {
          operation()
        } catch (e: Exception) {
          sendNativeWarn("Player operation failed", mapOf("operationName" to operationName), e)
        }
      }
      true
    } catch (e: RejectedExecutionException) {
      sendNativeWarn("Player operation rejected", mapOf("operationName" to operationName), e)
      false
    }

  /**
   * Queues a player operation through the single-thread player executor.
   */
  private fun executePlayerOperation(
    operationName: String,
    operation: (Player) -> Unit,
  ) = executeOnPlayerExecutor(operationName) {
    if (isReleasing) {
      return@executeOnPlayerExecutor
    }

    player?.let { operation(it) }
  }

  private fun updateSurfaceViewBufferSize() {
    // Without a known video size the buffer keeps the holder's default sizing.
    if (videoWidth <= 0 || videoHeight <= 0) {
      return
    }

    surfaceView.holder.setFixedSize(videoWidth, videoHeight)
  }

  /**
   * Example for FIT with video 1920x1080 (ratio 1.778) and view 1000x1000 (ratio 1.0): the video
   * is wider, so scaleX is 1 and scaleY is 1/1.778 = 0.5625, giving bars top and bottom. FILL with
   * the same sizes gives scaleX 1.778 and scaleY 1, cropping the sides. ZOOM, or an unknown video
   * size, applies no scaling.
   */
  private fun updateSurfaceViewTransform() {
    val viewWidth = surfaceView.width.toFloat()
    val viewHeight = surfaceView.height.toFloat()
    if (viewWidth <= 0f || viewHeight <= 0f) {
      return
    }

    if (resizeMode == ResizeMode.ZOOM || videoWidth <= 0 || videoHeight <= 0) {
      surfaceView.scaleX = 1f
      surfaceView.scaleY = 1f
      return
    }

    val videoAspectRatio = videoWidth.toFloat() / videoHeight.toFloat()
    val viewAspectRatio = viewWidth / viewHeight
    val scaleX: Float
    val scaleY: Float

    if (resizeMode == ResizeMode.FIT) {
      scaleX = if (videoAspectRatio > viewAspectRatio) 1f else videoAspectRatio / viewAspectRatio
      scaleY = if (videoAspectRatio > viewAspectRatio) viewAspectRatio / videoAspectRatio else 1f
    } else {
      scaleX = if (videoAspectRatio > viewAspectRatio) videoAspectRatio / viewAspectRatio else 1f
      scaleY = if (videoAspectRatio > viewAspectRatio) 1f else viewAspectRatio / videoAspectRatio
    }

    surfaceView.pivotX = viewWidth / 2f
    surfaceView.pivotY = viewHeight / 2f
    surfaceView.scaleX = scaleX
    surfaceView.scaleY = scaleY
  }

  /**
   * Null or unknown names fall back to FIT.
   */
  private fun findResizeMode(mode: String?): ResizeMode =
    when (mode) {
      "aspectFit" -> ResizeMode.FIT
      "aspectFill" -> ResizeMode.FILL
      "aspectZoom" -> ResizeMode.ZOOM
      else -> ResizeMode.FIT
    }

  /**
   * Matched by name; null when the player does not offer that rendition.
   */
  private fun findQuality(
    player: Player,
    qualityName: String,
  ): Quality? = player.qualities.find { it.name == qualityName }

  fun setQuality(qualityName: String?) {
    if (qualityName == null) {
      return
    }

    // A name the player does not offer is ignored without any event.
    executePlayerOperation("setQuality") {
      val quality = findQuality(it, qualityName)
      if (quality != null) {
        it.setQuality(quality)
      }
    }
  }

  fun setAutoMaxQuality(qualityName: String?) {
    if (qualityName == null) {
      return
    }

    executePlayerOperation("setAutoMaxQuality") {
      val quality = findQuality(it, qualityName)
      if (quality != null) {
        it.setAutoMaxQuality(quality)
      }
    }
  }

  fun setAutoQualityMode(autoQualityMode: Boolean) {
    executePlayerOperation("setAutoQualityMode") {
      it.setAutoQualityMode(autoQualityMode)
    }
  }

  fun setPipEnabled(newValue: Boolean) {
    if (isDestroyed) {
      return
    }

    // Only the shared flag is written; the PiP params pick it up on the next layout or state
    // change.
    KickIvsPlayerV2Manager.pipEnabled = newValue
  }

  /**
   * The audio service runs only while playing or buffering and when the manager allows it. Any
   * other state, including null, stops it.
   */
  private fun syncAudioService(state: Player.State?) {
    if (
      (state == Player.State.PLAYING || state == Player.State.BUFFERING) &&
      KickIvsPlayerV2Manager.shouldRunAudioService()
    ) {
      AudioService.start(context)
      return
    }

    AudioService.stop(context)
  }

  /* region Player Events */
  fun onDurationChange(duration: Long) {
    if (isDestroyed) {
      return
    }

    lastDuration = duration
    val seconds = getDuration(duration)
    muxAnalyticsListener?.updateSourceDuration(duration.takeIf { it > 0L })

    KickIvsPlayerV2Manager.sendEvent?.invoke(
      "onDurationChange",
      mapOf(
        "duration" to seconds.roundToInt(),
      ),
    )
  }

  /**
   * The state defaults to the last tracked snapshot when the caller has none.
   */
  fun onSeek(
    position: Long,
    state: Player.State = lastKnownPlayerState.state,
  ) {
    if (isDestroyed) {
      return
    }

    val positionInSeconds = convertMilliSecondsToSeconds(position)
    // The seek ends here: Mux is told paused unless the player is PLAYING, and waiting is cleared.
    isSeekingForMux = false
    muxAnalyticsListener?.updatePlaybackState(czPaused = state != Player.State.PLAYING, czWaiting = false)
    muxAnalyticsListener?.dispatchSeeked(position)

    KickIvsPlayerV2Manager.sendEvent?.invoke(
      "onSeek",
      mapOf("position" to positionInSeconds.roundToInt()),
    )
  }

  fun onProgress(position: Int) {
    if (isDestroyed) {
      return
    }

    KickIvsPlayerV2Manager.sendEvent?.invoke("onProgress", mapOf("position" to position))
  }

  fun onPipChange(
    active: Boolean,
    state: Player.State = lastKnownPlayerState.state,
  ) {
    if (isDestroyed) {
      return
    }

    // The shared flag is set before the Mux mode update, which reads it.
    KickIvsPlayerV2Manager.isNativePipActive = active
    updateMuxPlaybackMode()
    syncAudioService(state)

    // Entering PiP while buffering clears the Mux waiting state and ends the rebuffer.
    if (active && state == Player.State.BUFFERING) {
      muxAnalyticsListener?.updatePlaybackState(czPaused = false, czWaiting = false)
      muxAnalyticsListener?.dispatchRebufferEnd()
    }

    KickIvsPlayerV2Manager.sendEvent?.invoke("onPipChange", mapOf("active" to active))
  }

  fun play() {
    // Creates the Mux listener if needed before dispatching play.
    initializeMuxAnalyticsListener()
    muxAnalyticsListener?.dispatchPlay()
    executePlayerOperation("play") {
      it.play()
    }
  }

  fun pause() {
    // Ends any seek, reports a plain pause to Mux and stops the audio service at once, before the
    // queued pause runs.
    isSeekingForMux = false
    muxAnalyticsListener?.updatePlaybackState(czPaused = true, czWaiting = false)
    muxAnalyticsListener?.dispatchPause()
    syncAudioService(null)
    executePlayerOperation("pause") {
      it.pause()
    }
  }

  /**
   * Pauses the player for a seek gesture; Mux is told the player is seeking rather than paused.
   */
  fun pauseForSeeking() {
    isSeekingForMux = true
    muxAnalyticsListener?.updatePlaybackState(czPaused = false, czWaiting = false)
    muxAnalyticsListener?.dispatchSeeking()
    executePlayerOperation("pause") {
      it.pause()
    }
  }

  fun seekTo(position: Double?) {
    // Seconds to milliseconds with truncation, for example 12.3456 -> 12345; no position, no seek.
    val ms = ((position ?: return) * 1000.0).toLong()
    isSeekingForMux = true
    muxAnalyticsListener?.updatePlaybackState(czPaused = false, czWaiting = false)
    muxAnalyticsListener?.dispatchSeeking()
    executePlayerOperation("seekTo") {
      it.seekTo(ms)
    }
  }

  fun setOrigin(origin: String?) {
    executePlayerOperation("setOrigin") {
      it.setOrigin(origin)
    }
  }

  /**
   * Works only when the player is a MediaPlayer; a null URL does nothing.
   */
  fun preload(
    id: Int,
    url: String?,
  ) {
    if (isDestroyed) {
      return
    }

    val uri = Uri.parse(url ?: return)
    executePlayerOperation("preload") {
      val mediaPlayer = it as? MediaPlayer ?: return@executePlayerOperation

      mediaPlayer.preload(
        uri,
        object : Source.Listener {
          // onLoad may arrive on another thread, so storing hops back to the executor, where the
          // map is only touched. If teardown has begun or the task is rejected, the source is
          // released. A source already stored under the same id is released and replaced.
          override fun onLoad(source: Source) {
            val stored =
              executeOnPlayerExecutor("storePreloadedSource") {
                if (isDetached || isReleasing || player == null) {
                  source.release()
                  return@executeOnPlayerExecutor
                }

                preloadSourceMap.remove(id)?.release()
                preloadSourceMap[id] = source
              }
            if (!stored) {
              source.release()
            }
          }

          override fun onError(error: Source.LoadError) {
            KickIvsPlayerV2Manager.sendEvent?.invoke(
              "onError",
              mapOf("message" to error.message, "flow" to "SOURCE_PRELOAD"),
            )
          }
        },
      )
    }
  }

  fun loadSource(id: Int?) {
    // A missing id or unknown source does nothing.
    executePlayerOperation("loadSource") {
      preloadSourceMap[id ?: return@executePlayerOperation]?.let { source ->
        (it as? MediaPlayer)?.loadSource(source)
      }
    }
  }

  fun releaseSource(id: Int?) {
    // Uses executeOnPlayerExecutor, so removal also runs while the player is releasing.
    executeOnPlayerExecutor("releaseSource") {
      preloadSourceMap.remove(id ?: return@executeOnPlayerExecutor)?.release()
    }
  }

  /**
   * IVS playback status reporter.
   *
   * Handles state transitions for metadata (Ready), analytics (Playing), and
   * AudioService lifecycle. Mux only receives updates for the latest stream request.
   */
  fun onPlayerStateChange(
    player: Player,
    state: Player.State,
    streamRequestId: Long,
  ) {
    if (isDestroyed) {
      return
    }

    // Callbacks from a load that is no longer the latest still update the shared flags, audio and
    // JavaScript, but not Mux or the snapshot.
    val isTrackedRequest = streamRequestId == latestStreamRequestId
    val muxAnalytics = if (isTrackedRequest) muxAnalyticsListener else null
    if (isTrackedRequest) {
      lastKnownPlayerState = StreamStateSnapshot(state, streamRequestId)
    }

    // isPlaying and PiP auto-enter follow the state: both are on only while playing or buffering.
    KickIvsPlayerV2Manager.isPlaying = state == Player.State.PLAYING || state == Player.State.BUFFERING
    setPipEnabled(state == Player.State.PLAYING || state == Player.State.BUFFERING)
    syncAudioService(state)
    // Buffering counts as a Mux rebuffer only outside native PiP and outside a seek.
    val rebuffering =
      state == Player.State.BUFFERING &&
        !KickIvsPlayerV2Manager.isNativePipActive &&
        !isSeekingForMux
    muxAnalytics?.updatePlaybackState(
      czPaused = !isSeekingForMux && state != Player.State.PLAYING && state != Player.State.BUFFERING,
      czWaiting = rebuffering,
    )

    when (state) {
      Player.State.READY -> {
        // Player loaded — collect version/session metadata and available quality renditions.
        muxAnalytics?.dispatchPlayerReady()

        val qualityData =
          player.qualities.map { q ->
            mapOf(
              "name" to q.name,
              "codecs" to q.codecs,
              "bitrate" to q.bitrate,
              "framerate" to q.framerate,
              "width" to q.width,
              "height" to q.height,
            )
          }

        val metadata =
          mapOf(
            "version" to player.version,
            "sessionId" to player.sessionId,
            "qualities" to qualityData,
          )
        // Sent when the player is ready
        KickIvsPlayerV2Manager.sendEvent?.invoke("onData", mapOf("playerData" to metadata))
      }
      Player.State.PLAYING -> {
        // Playback started — analytics and the first onLoad event.
        muxAnalytics?.dispatchRebufferEnd()
        muxAnalytics?.dispatchPlaying()
        PalSDKManager.sendSignal(PalSignal.PlaybackStarted)

        // onLoad fires once per stream, with the duration rounded to whole seconds.
        if (!finishedLoading) {
          val duration = getDuration(player.duration)
          finishedLoading = true
          KickIvsPlayerV2Manager.sendEvent?.invoke("onLoad", mapOf("duration" to duration.roundToInt()))
        }

        updatePipParams(KickIvsPlayerV2Manager.pipEnabled)
      }
      Player.State.IDLE -> {
        AudioService.stop(context)
        updatePipParams(false)
      }
      Player.State.BUFFERING -> {
        // Buffering during a seek or in native PiP ends a rebuffer instead of starting one.
        if (rebuffering) {
          muxAnalytics?.dispatchRebufferStart()
        } else {
          muxAnalytics?.dispatchRebufferEnd()
        }
      }
      Player.State.ENDED -> {
        AudioService.stop(context)
        updatePipParams(false)
        muxAnalytics?.dispatchEnded()
        PalSDKManager.sendSignal(PalSignal.PlaybackEnded)
      }
      else -> {
        updatePipParams(false)
      }
    }

    KickIvsPlayerV2Manager.sendEvent?.invoke("onPlayerStateChange", mapOf("state" to mapPlayerState(state)))
  }

  fun onQualityChange(quality: Quality) {
    if (isDestroyed) {
      return
    }

    muxAnalyticsListener?.updateSourceQuality(quality.bitrate, quality.framerate, quality.codecs)

    KickIvsPlayerV2Manager.sendEvent?.invoke(
      "onQualityChange",
      mapOf(
        "name" to quality.name,
        "codecs" to quality.codecs,
        "bitrate" to quality.bitrate,
        "framerate" to quality.framerate,
        "width" to quality.width,
        "height" to quality.height,
      ),
    )
  }

  /**
   * Shows as waiting in Mux outside PiP; inside PiP it is neither paused nor waiting.
   */
  fun onPlayerRebuffering() {
    if (isDestroyed) {
      return
    }

    val nativePipActive = KickIvsPlayerV2Manager.isNativePipActive
    muxAnalyticsListener?.updatePlaybackState(
      czPaused = false,
      czWaiting = !nativePipActive,
    )
    // Report a rebuffer start only outside native PiP.
    if (!nativePipActive) {
      muxAnalyticsListener?.dispatchRebufferStart()
    }

    KickIvsPlayerV2Manager.sendEvent?.invoke("onRebuffering", emptyMap())
  }

  /**
   * Requires the PiP system feature and an activity. With PiP disabled, an active PiP window is
   * dismissed by sending the task to the back. With PiP enabled and not yet in PiP, PiP starts,
   * using the video's ratio (for example Rational(1280, 720)) or 16:9 when the size is unknown.
   * Already in PiP, nothing happens.
   */
  fun togglePip() {
    if (isDestroyed) {
      return
    }

    if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
      return
    }

    val activity = appContext.currentActivity ?: return
    val isInPip =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        activity.isInPictureInPictureMode
      } else {
        false
      }

    if (!KickIvsPlayerV2Manager.pipEnabled) {
      if (isInPip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Send app to background (dismisses PiP window)
        activity.moveTaskToBack(false)
      }

      return
    }

    if (!isInPip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val defaultRatio = Rational(16, 9)
      val videoRatio =
        if (videoWidth > 0 && videoHeight > 0) {
          Rational(videoWidth, videoHeight)
        } else {
          defaultRatio
        }
      // Ensure params are up to date and enter PiP
      val params = updatePipParams(KickIvsPlayerV2Manager.pipEnabled, aspectRatio = videoRatio)
      if (params != null) {
        activity.enterPictureInPictureMode(params)
      }
    } else if (!isInPip && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // Below O there are no params, so the no-argument call is used.
      @Suppress("DEPRECATION")
      activity.enterPictureInPictureMode()
    }
  }

  /**
   * Builds the PiP params and applies them to the current activity; returns null below Android O.
   */
  private fun updatePipParams(
    autoEnterEnabled: Boolean,
    sourceRectHint: Rect? = null,
    aspectRatio: Rational = Rational(16, 9),
  ): PictureInPictureParams? {
    // Auto-enter and seamless resize are set only from Android S. The params are returned even if
    // applying them to the activity threw.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val builder =
        PictureInPictureParams.Builder()
          .setAspectRatio(aspectRatio)

      if (sourceRectHint != null) {
        builder.setSourceRectHint(sourceRectHint)
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        builder.setAutoEnterEnabled(autoEnterEnabled)
        builder.setSeamlessResizeEnabled(true)
      }

      val params = builder.build()
      try {
        appContext.currentActivity?.setPictureInPictureParams(params)
      } catch (e: IllegalStateException) {
        // Activity not in PiP-capable state yet; ignore to prevent crash.
      }
      return params
    }
    return null
  }

  private fun getDuration(duration: Long): Double = convertMilliSecondsToSeconds(duration)

  /**
   * Maps each of the five player states to the name sent to JavaScript.
   */
  private fun mapPlayerState(state: Player.State): String =
    when (state) {
      Player.State.READY -> "Ready"
      Player.State.PLAYING -> "Playing"
      Player.State.IDLE -> "Idle"
      Player.State.BUFFERING -> "Buffering"
      Player.State.ENDED -> "Ended"
    }

  /**
   * Registers breakpoints given in seconds; they are stored in milliseconds.
   */
  fun setBreakpoints(value: Array<Float>?) {
    // Example: 1.5 s becomes 1500 ms. lastPositionInSeconds is reset so the next tick scans from
    // 0.
    breakpoints = value?.map { it.toDouble() }?.map { (it * 1000).toLong() } ?: emptyList()
    lastPositionInSeconds = 0
  }

  fun onTimePoint(position: Long) {
    if (isDestroyed) {
      return
    }

    // The position is sent as unrounded seconds, for example 4500 ms becomes 4.5.
    val positionInSeconds = convertMilliSecondsToSeconds(position)

    KickIvsPlayerV2Manager.sendEvent?.invoke(
      "onTimePoint",
      mapOf("position" to positionInSeconds),
    )
  }
  /* endregion */

  /* region Player Observer Callback */
  /**
   * Syncs the Activity's native PiP window state into the local pipState and
   * dispatches onPipChange when the value changes.
   */
  private fun syncPipState(player: Player) {
    // The state is only tracked while PiP is enabled; with PiP disabled, lastPipState is not
    // updated.
    if (!KickIvsPlayerV2Manager.pipEnabled) {
      return
    }

    val activity = appContext.currentActivity ?: return
    val isInPip =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        activity.isInPictureInPictureMode
      } else {
        false
      }

    if (lastPipState != isInPip) {
      lastPipState = isInPip
      onPipChange(isInPip, player.state)
    }
  }

  private fun handlePositionChange(player: Player) {
    val position = player.position
    // Mux gets the position on every tick.
    muxAnalyticsListener?.updateCurrentPosition(position)
    muxAnalyticsListener?.dispatchTimeUpdate()
    val positionInSeconds = convertMilliSecondsToSeconds(position).roundToInt()

    // onProgress fires only when the rounded second changed, is above 0 and the player is PLAYING.
    if (positionInSeconds > 0 && lastPositionInSeconds != positionInSeconds) {
      if (player.state == Player.State.PLAYING) {
        onProgress(positionInSeconds)
      }
    }

    // Fire breakpoint callbacks
    breakpoints
      .filter { lastPositionInSeconds * 1000 < it && it <= positionInSeconds * 1000 }
      .forEach { onTimePoint(it) }

    lastPositionInSeconds = positionInSeconds
  }

  private fun handlePlayerStatistics(player: Player) {
    // Unchanged only when all three baselines are known and equal. On the first tick they are
    // null, so statistics are sent if enabled.
    val isUnchanged =
      (lastBitrate != null && lastBitrate == player.averageBitrate) &&
        (lastDuration != null && lastDuration == player.duration) &&
        (lastLiveLatency != null && lastLiveLatency == player.liveLatency)

    // The baselines are always updated, so turning statistics on later reports only changes seen
    // after that.
    if (!this.sendVideoStatistics || isUnchanged) {
      lastLiveLatency = player.liveLatency
      lastBitrate = player.averageBitrate
      lastDuration = player.duration
      return
    }

    lastLiveLatency = player.liveLatency
    lastBitrate = player.averageBitrate
    lastDuration = player.duration

    KickIvsPlayerV2Manager.sendEvent?.invoke(
      "onVideoStatistics",
      mapOf(
        "videoData" to
          mapOf(
            "duration" to getDuration(player.duration),
            "bitrate" to player.averageBitrate.toInt(),
            "liveLatency" to player.liveLatency.toInt(),
            // These 2 metrics are not available for Android devices
            "framesDropped" to null,
            "framesDecoded" to null,
          ),
      ),
    )
  }

  private fun playerObserverCallback() {
    // Runs on the Timer thread. The work is queued so that all player reads happen on the executor
    // thread.
    if (isDetached) {
      return
    }

    executePlayerOperation("playerObserver") {
      syncPipState(it)
      handlePositionChange(it)
      handlePlayerStatistics(it)
    }
  }

  /**
   * Example: 1500 ms gives 1.5 s, with no rounding.
   */
  private fun convertMilliSecondsToSeconds(milliSeconds: Long): Double = milliSeconds.toDouble() / 1000.0
  /* endregion */

  private data class StreamStateSnapshot(
    val state: Player.State,
    val streamRequestId: Long,
  )
}
