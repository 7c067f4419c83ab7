// Stand-in for the Mux Data SDK's MuxStats: turns the playback events it is given into beacons and
// posts them through the host's INetworkRequest to the collector domain that the system property
// mux.beaconDomain names (none set: no beacons).
package com.mux.stats.sdk.muxstats

import com.mux.stats.sdk.core.events.IEvent
import com.mux.stats.sdk.core.events.IEventListener
import com.mux.stats.sdk.core.events.playback.AdEvent
import com.mux.stats.sdk.core.events.playback.ErrorEvent
import com.mux.stats.sdk.core.events.playback.PlaybackEvent
import com.mux.stats.sdk.core.events.playback.TimeUpdateEvent
import com.mux.stats.sdk.core.events.playback.ViewEndEvent
import com.mux.stats.sdk.core.model.BaseQueryData
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerViewerData
import com.mux.stats.sdk.core.model.PlaybackMode
import java.util.Hashtable
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class MuxStats(private val player: IPlayerListener, private val playerName: String, customerData: CustomerData) : IEventListener {
  var customerPlayerData = customerData.customerPlayerData
    private set
  var customerVideoData = customerData.customerVideoData
    private set
  var customerViewData = customerData.customerViewData
    private set
  private var customerViewerData: CustomerViewerData = customerData.customerViewerData
  private var customData: CustomData = customerData.customData
  private val playerInstanceId = UUID.randomUUID().toString()
  private var playerWidth = 0
  private var playerHeight = 0
  private var viewId: String? = null
  private var sequence = 0
  private var released = false

  fun setCustomerData(data: CustomerData) {
    customerPlayerData = data.customerPlayerData
    customerVideoData = data.customerVideoData
    customerViewData = data.customerViewData
    customerViewerData = data.customerViewerData
    customData = data.customData
  }

  fun setPlayerSize(width: Int, height: Int) {
    playerWidth = width
    playerHeight = height
  }

  fun playbackModeChange(mode: PlaybackMode, data: JSONObject?) {
    send("playbackmodechange", JSONObject().put("player_playback_mode", mode.name.lowercase()))
  }

  fun release() {
    released = true
  }

  /** Time updates only move the playhead; every other playback event becomes a beacon event. */
  @Synchronized
  override fun handle(event: IEvent) {
    if (event !is PlaybackEvent || event is TimeUpdateEvent) return
    val fields = JSONObject()
    listOfNotNull(event.playerData, event.videoData, (event as? AdEvent)?.adData).forEach { put(fields, it) }
    if (event is ErrorEvent) fields.put("player_error_severity", event.severity.name.lowercase())
    send(event.type, fields)
    if (event is ViewEndEvent) viewId = null
  }

  private fun put(into: JSONObject, data: BaseQueryData) {
    data.query.forEach { (key, value) -> into.put(key, if (value is Enum<*>) value.name.lowercase() else value) }
  }

  private fun send(type: String, fields: JSONObject) {
    if (released) return
    val view = viewId ?: UUID.randomUUID().toString().also { viewId = it; sequence = 0 }
    val beacon = JSONObject()
    mapOf(
      "e" to type, "view_id" to view, "view_sequence_number" to ++sequence, "viewer_time" to System.currentTimeMillis(),
      "player_instance_id" to playerInstanceId, "player_name" to playerName, "player_width" to playerWidth,
      "player_height" to playerHeight, "player_playhead_time" to player.currentPosition, "player_is_paused" to player.isPaused,
      "player_is_buffering" to player.isBuffering, "video_source_mime_type" to player.mimeType,
      "video_source_width" to player.sourceWidth, "video_source_height" to player.sourceHeight,
      "video_source_advertised_bitrate" to player.sourceAdvertisedBitrate, "video_source_codec" to player.sourceCodec,
      "video_source_duration" to player.sourceDuration
    ).forEach { (key, value) -> beacon.putOpt(key, value) }
    device?.let {
      beacon.put("viewer_os_family", it.muxOSFamily).put("viewer_os_version", it.muxOSVersion)
        .put("viewer_device_name", it.muxDeviceName).put("viewer_device_category", it.muxDeviceCategory)
        .put("viewer_device_manufacturer", it.muxManufacturer).put("viewer_device_model", it.muxModelName)
        .put("viewer_application_name", it.appName).put("viewer_application_version", it.appVersion)
        .put("viewer_connection_type", it.networkConnectionType)
        .put("mux_embed", it.pluginName).put("mux_embed_version", it.pluginVersion)
    }
    listOf(customerPlayerData, customerVideoData, customerViewData, customerViewerData, customData).forEach { put(beacon, it) }
    fields.keys().forEach { beacon.put(it, fields.get(it)) }

    val domain = System.getProperty("mux.beaconDomain") ?: return
    val envKey = customerPlayerData.environmentKey ?: return
    val body = JSONObject().put("metadata", JSONObject().put("mux_api_version", "2.1")).put("events", JSONArray().put(beacon))
    network?.postWithCompletion(
      domain, envKey, body.toString(), Hashtable(mapOf("Content-Type" to "application/json")),
      INetworkRequest.IMuxNetworkRequestsCompletion { ok -> if (!ok) device?.outputLog(LogPriority.WARN, "MuxStats", "beacon $type not accepted") }
    )
  }

  companion object {
    private var device: IDevice? = null
    private var network: INetworkRequest? = null

    @JvmStatic
    fun setHostDevice(device: IDevice?) {
      this.device = device
    }

    @JvmStatic
    fun setHostNetworkApi(network: INetworkRequest?) {
      this.network = network
    }
  }
}
