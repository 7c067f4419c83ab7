/*
 * Keeps one Pritenix analytics context bound to an IVS player, plus an optional MediaTailor ad
 * session, and brings both in line with each config passed to apply. apply normalizes and parses
 * the config. It tears everything down when the config is unusable or when the SDK id or
 * production flag changes. It then creates the context, starts the ad session and pushes metadata
 * only where these differ from what is active. Session results and UI events arrive through
 * callbacks, so the pending and active configs and a generation counter discard those that belong
 * to replaced sessions.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.view.View
import com.amazon.mediatailorsdk.MediaTailor
import com.amazon.mediatailorsdk.Session
import com.amazon.mediatailorsdk.SessionConfiguration
import com.amazon.mediatailorsdk.SessionUiEvent
import com.amazon.mediatailorsdk.SessionUiEventData
import com.amazonaws.ivs.player.Player
import io.pritenix.sdk.Config
import io.pritenix.sdk.Pritenix
import io.pritenix.sdk.DzAdapter
import io.pritenix.sdk.ivs.createContext
import io.pritenix.sdk.mediatailor.setupAdSession
import io.pritenix.sdk.mediatailor.trackAdClick
import org.json.JSONObject

internal class PritenixAnalyticsManager {
  private var adapter: DzAdapter? = null
  /**
   * SDK settings the current context was created under; apply compares this with each new request
   * to decide whether the context must be rebuilt.
   */
  private var contextConfiguration: SDKConfiguration? = null
  /**
   * Trimmed metadata JSON last pushed to the adapter, so unchanged metadata is not resent.
   */
  private var activeMetadataJson: String? = null
  /**
   * Last requested fullscreen state, null until first set; release keeps it, so it is replayed
   * onto the next adapter when one is created.
   */
  private var fullscreenState: Boolean? = null
  private var mediaTailorSession: Session? = null
  /**
   * After a request, at most one of active (session created) and pending (createSession callback
   * not yet received) is set.
   */
  private var activeMediaTailorConfiguration: PritenixMediaTailorConfig? = null
  private var pendingMediaTailorConfiguration: PritenixMediaTailorConfig? = null
  /**
   * Stamped onto each session's listeners. Starting from 0, configuring bumps it to 1 on release
   * and to 2 on success, so the listeners capture 2. The next release makes it 3, and those old
   * listeners then drop their events.
   */
  private var mediaTailorSessionGeneration = 0
  /**
   * Livestream-only dedupe state: the avail of the ad now playing, whether that ad is the last in
   * its avail, and the avails already finished.
   */
  private var activeMediaTailorAvailId: String? = null
  private var activeMediaTailorAdIsLastInAvail = true
  private val completedMediaTailorAvailIds = mutableSetOf<String>()
  var onMuxAdEvent: ((MuxAdEventData) -> Unit)? = null

  fun apply(config: PritenixAnalyticsConfig?, player: Player, playerView: View) {
    val normalizedConfig = normalizedConfig(config)
    if (normalizedConfig == null) {
      release()
      return
    }

    // Invalid or non-object metadata JSON counts as an unusable config and tears everything down.
    val metadata = parseMetadata(normalizedConfig.metadataJson)
    if (metadata == null) {
      release()
      return
    }

    val requestedConfiguration =
        SDKConfiguration(
            configurationId = normalizedConfig.configurationId,
            isProduction = normalizedConfig.isProduction,
        )

    val existingConfiguration = contextConfiguration
    // A different configuration id or production flag drops the old context, so a fresh one is
    // created below under the re-initialized SDK.
    if (existingConfiguration != null && existingConfiguration != requestedConfiguration) {
      release()
    }

    initializePritenixIfNeeded(requestedConfiguration)

    // A null result from createContext leaves the adapter null, and the MediaTailor and metadata
    // steps below then do nothing.
    if (adapter == null) {
      adapter =
          Pritenix.createContext(player)?.also { createdAdapter ->
            createdAdapter.setPlayerVersion(PLAYER_VERSION)
            fullscreenState?.let { isFullscreen -> createdAdapter.sendFullScreenEvent(isFullscreen) }
          }
      contextConfiguration = requestedConfiguration
    }
    // Runs only after an adapter exists, because the session is attached to it.
    configureMediaTailorIfNeeded(normalizedConfig.mediaTailor, playerView)

    if (adapter != null && activeMetadataJson != normalizedConfig.metadataJson) {
      adapter?.setMetadata(metadata)
      activeMetadataJson = normalizedConfig.metadataJson
    }
  }

  fun setFullscreen(isFullscreen: Boolean) {
    // The state is stored even without an adapter, so setting it before apply still takes effect
    // on creation.
    if (fullscreenState != isFullscreen) {
      fullscreenState = isFullscreen
      adapter?.sendFullScreenEvent(isFullscreen)
    }
  }

  fun sendEvent(event: PritenixAnalyticsEventConfig?) {
    // A null event, an unknown name, or a fullscreen event without a flag is ignored.
    when (event?.eventName) {
      "fullscreen" -> {
        val isFullscreen = event.isFullscreen ?: return
        setFullscreen(isFullscreen)
      }
      "adClick" -> adapter?.let { createdAdapter -> createdAdapter.trackAdClick() }
    }
  }

  fun release() {
    val createdAdapter = adapter
    // Already empty: returning here also skips the generation bump in releaseMediaTailorSession.
    if (
        createdAdapter == null &&
            contextConfiguration == null &&
            activeMetadataJson == null &&
            mediaTailorSession == null &&
            activeMediaTailorConfiguration == null &&
            pendingMediaTailorConfiguration == null
    ) {
      return
    }

    releaseMediaTailorSession()

    if (createdAdapter != null) {
      Pritenix.removeContext(createdAdapter)
    }

    adapter = null
    contextConfiguration = null
    activeMetadataJson = null
  }

  private fun configureMediaTailorIfNeeded(config: PritenixMediaTailorConfig?, playerView: View) {
    val createdAdapter = adapter ?: return
    // A config without a usable content URL normalizes to null here, which ends any running
    // session.
    if (config == null) {
      releaseMediaTailorSession()
      return
    }

    // Repeated apply calls with the same config neither recreate an active session nor start a
    // second request while one is in flight.
    if (
        activeMediaTailorConfiguration == config ||
            pendingMediaTailorConfiguration == config
    ) {
      return
    }

    releaseMediaTailorSession()
    pendingMediaTailorConfiguration = config

    val sessionConfiguration =
        SessionConfiguration.Builder()
            .apply {
              config.palNonce?.let { palNonceString(it) }
              config.trackingUrl?.let { trackingUrl(it) }
              config.userAgent?.let { userAgent(it) }
            }
            .build()

    MediaTailor.createSession(sessionConfiguration) { session, error ->
      // Ignore results for a configuration that has since been replaced or released.
      if (pendingMediaTailorConfiguration != config) {
        return@createSession
      }

      pendingMediaTailorConfiguration = null
      // On error the config is simply dropped, leaving neither active nor pending; a later apply
      // with the same config tries again.
      if (error == null && session != null) {
        mediaTailorSession = session
        activeMediaTailorConfiguration = config
        mediaTailorSessionGeneration += 1
        addMediaTailorUiEventListeners(
            session = session,
            isLivestream = config.isLivestream,
            sessionGeneration = mediaTailorSessionGeneration,
        )
        createdAdapter.setupAdSession(session, playerView, config.contentUrl)
      }
    }
  }

  private fun releaseMediaTailorSession() {
    // Bumped even when no session exists, so listeners of any earlier session go stale.
    mediaTailorSessionGeneration += 1
    resetMediaTailorAvailTracking()
    val session = mediaTailorSession
    if (session == null && activeMediaTailorConfiguration == null && pendingMediaTailorConfiguration == null) {
      return
    }

    session?.destroy()
    mediaTailorSession = null
    activeMediaTailorConfiguration = null
    pendingMediaTailorConfiguration = null
  }

  private fun addMediaTailorUiEventListeners(
      session: Session,
      isLivestream: Boolean,
      sessionGeneration: Int,
  ) {
    resetMediaTailorAvailTracking()
    listOf(
            "adStart" to SessionUiEvent.AD_START,
            "adEnd" to SessionUiEvent.AD_END,
            "adProgress" to SessionUiEvent.AD_PROGRESS,
            "adClick" to SessionUiEvent.AD_CLICK,
            "adCanSkip" to SessionUiEvent.AD_CAN_SKIP,
            "adIncoming" to SessionUiEvent.AD_INCOMING,
            "nonlinearAdStart" to SessionUiEvent.NONLINEAR_AD_START,
            "nonlinearAdEnd" to SessionUiEvent.NONLINEAR_AD_END,
            "adTrackingInfoResponse" to SessionUiEvent.AD_TRACKING_INFO_RESPONSE,
        )
        .forEach { (eventName, uiEvent) ->
          session.addUiEventListener(uiEvent) { _, data ->
            // Drop events from listeners of a session that is no longer current.
            if (mediaTailorSessionGeneration != sessionGeneration) {
              return@addUiEventListener
            }

            // Checked before either consumer, so both see the same filtered stream.
            if (!shouldForwardMediaTailorEvent(eventName, data, isLivestream)) {
              return@addUiEventListener
            }

            val adObject = data.adObject
            val adData = adObject?.adData
            // Event data is flattened into a map; the zero-based avail index becomes one-based, so
            // index 0 of 3 is sent as adIndex 1.
            KickIvsPlayerV2Manager.sendEvent?.invoke(
                "onAdEvent",
                mapOf(
                    "eventName" to eventName,
                    "eventKey" to uiEvent.toString(),
                    "adClickthroughUrl" to (adObject?.adClickthroughUrl ?: data.adClickthroughUrl),
                    "adElapsedTimeSeconds" to data.adElapsedTime,
                    "countdownToAdEndSeconds" to data.adCountdown?.toAdEnd,
                    "countdownToAvailEndSeconds" to data.adCountdown?.toAvailEnd,
                    "timeToNextAdSeconds" to data.timeToNextAd,
                    "availId" to adData?.availId,
                    "adId" to adData?.adId,
                    "adTitle" to adData?.adTitle,
                    "adSystem" to adData?.adSystem,
                    "vastAdId" to adData?.vastAdId,
                    "creativeId" to adData?.creativeId,
                    "adIndex" to adData?.availAdIndex?.plus(1),
                    "adCount" to adData?.availAdCount,
                    "adDurationSeconds" to adData?.duration,
                    "adStartSeconds" to adData?.start,
                    "skipOffsetSeconds" to adData?.skipOffset,
                    "videoClickThroughUrl" to adData?.videoClickThrough,
                ),
            )

            // Optional second consumer; this mapping puts availId into adId and vastAdId into
            // universalId.
            val handler = onMuxAdEvent ?: return@addUiEventListener
            handler(
                MuxAdEventData(
                    eventName = eventName,
                    universalId = adData?.vastAdId,
                    creativeId = adData?.creativeId,
                    adId = adData?.availId,
                    assetUrl = adObject?.adClickthroughUrl ?: data.adClickthroughUrl,
                    durationSeconds = adData?.duration,
                    elapsedSeconds = data.adElapsedTime,
                    adIndex = adData?.availAdIndex?.plus(1),
                    adCount = adData?.availAdCount,
                    adStartSeconds = adData?.start,
                ),
            )
          }
        }
  }

  // For livestreams, suppresses events for avails that have already completed.
  @Synchronized
  private fun shouldForwardMediaTailorEvent(
      eventName: String,
      data: SessionUiEventData,
      isLivestream: Boolean,
  ): Boolean {
    val currentAdData = data.adObject?.adData
    // Blank or whitespace-only avail ids count as missing.
    val availId = currentAdData?.availId?.trim()?.takeIf { it.isNotEmpty() }

    if (!isLivestream) {
      return true
    }

    // Events without ad data fall back to the avail of the ad in progress.
    val dedupeAvailId = availId ?: activeMediaTailorAvailId
    if (dedupeAvailId != null && dedupeAvailId in completedMediaTailorAvailIds) {
      return false
    }

    if (currentAdData != null) {
      activeMediaTailorAvailId = availId
      // For example, index 2 of count 3 gives 3 >= 3, so the ad is last; index 0 of 3 is not.
      activeMediaTailorAdIsLastInAvail =
          currentAdData.availAdIndex + 1 >= currentAdData.availAdCount
    }

    if (eventName == "adEnd" || eventName == "nonlinearAdEnd") {
      // Only the end of an avail's last ad marks it completed. The end event itself is still
      // forwarded, and later events for that avail are then dropped until the next reset.
      if (activeMediaTailorAdIsLastInAvail && dedupeAvailId != null) {
        completedMediaTailorAvailIds.add(dedupeAvailId)
      }

      activeMediaTailorAvailId = null
      activeMediaTailorAdIsLastInAvail = true
    }

    return true
  }

  /**
   * Shares the instance lock with shouldForwardMediaTailorEvent, so a reset never interleaves with
   * an update of the completed set.
   */
  @Synchronized
  private fun resetMediaTailorAvailTracking() {
    activeMediaTailorAvailId = null
    activeMediaTailorAdIsLastInAvail = true
    completedMediaTailorAvailIds.clear()
  }

  private fun normalizedConfig(config: PritenixAnalyticsConfig?): PritenixAnalyticsConfig? {
    if (config == null) {
      return null
    }

    val trimmedId = config.configurationId.trim()
    val trimmedMetadata = config.metadataJson.trim()
    // A blank id or metadata makes the whole config null, which apply treats as a request to
    // release.
    if (trimmedId.isEmpty() || trimmedMetadata.isEmpty()) {
      return null
    }

    return PritenixAnalyticsConfig(
        configurationId = trimmedId,
        metadataJson = trimmedMetadata,
        isProduction = config.isProduction,
        mediaTailor = normalizedMediaTailorConfig(config.mediaTailor),
    )
  }

  private fun normalizedMediaTailorConfig(
      config: PritenixMediaTailorConfig?,
  ): PritenixMediaTailorConfig? {
    if (config == null) {
      return null
    }

    val contentUrl = config.contentUrl.trim()
    val palNonce = config.palNonce?.trim()
    val trackingUrl = config.trackingUrl?.trim()
    val userAgent = config.userAgent?.trim()
    // A blank content URL drops only the MediaTailor part; analytics keep running without an ad
    // session.
    if (contentUrl.isEmpty()) {
      return null
    }

    return PritenixMediaTailorConfig(
        contentUrl = contentUrl,
        isLivestream = config.isLivestream,
        palNonce = palNonce?.takeIf(String::isNotEmpty),
        trackingUrl = trackingUrl?.takeIf(String::isNotEmpty),
        userAgent = userAgent?.takeIf(String::isNotEmpty),
    )
  }

  private fun parseMetadata(metadataJson: String): Map<String, Any>? {
    return try {
      val jsonObject = JSONObject(metadataJson)
      // Key order follows JSONObject.keys(). Nested objects and arrays stay as JSONObject and
      // JSONArray values.
      val metadata = linkedMapOf<String, Any>()
      for (key in jsonObject.keys()) {
        val value = jsonObject.opt(key)
        // Keys holding JSON null are left out rather than stored.
        if (value != null && value != JSONObject.NULL) {
          metadata[key] = value
        }
      }
      metadata
    } catch (_: Exception) {
      null
    }
  }

  private data class SDKConfiguration(
      val configurationId: String,
      val isProduction: Boolean,
  )

  companion object {
    private const val PLAYER_VERSION = "1.54.1"
    /**
     * This is shared by every manager instance. Pritenix.init runs again only when the requested
     * id or flag differs from the last one.
     */
    private var initializedConfiguration: SDKConfiguration? = null

    private fun initializePritenixIfNeeded(configuration: SDKConfiguration) {
      if (initializedConfiguration == configuration) {
        return
      }

      val config = Config.Builder(configuration.configurationId)
        .isProduction(configuration.isProduction)
        .build()
      Pritenix.init(config)
      // Recorded only after init returns, so an init that throws is attempted again on the next
      // apply.
      initializedConfiguration = configuration
    }
  }

}
