package com.calmedex.mobile.kickivsplayerv2

import com.amazonaws.ivs.cdn.StreamServer
import com.amazonaws.ivs.player.Player
import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import com.google.ads.interactivemedia.pal.NonceManager
import com.mux.stats.collector.MuxCollector
import java.io.File
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import servers.AdInsertionServer
import servers.AnalyticsServer

@RunWith(RobolectricTestRunner::class)
class KickIvsPlayerV2AnalyticsTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  private val activity = controller.get()
  private val calls = Calls(app, activity) {}
  private val streams = StreamServer(File("example/ivs"))
  private val mux = MuxCollector(0) {}
  private val ads = AdInsertionServer(0, File("example/mediatailor-avails.json")) {}
  private val palRequest = mapOf(
    "streamKey" to "stream-1", "descriptionUrl" to "https://example.invalid/watch/1",
    "playerType" to "example-player", "playerVersion" to "1.54.1",
  )

  @After
  fun stop() {
    calls.close()
    listOf(streams, mux, ads).forEach { it.close() }
  }

  private fun events(name: String) = synchronized(calls.events) { calls.events.filter { it.second == name }.map { it.third } }

  // Beacons are posted one by one and may arrive out of order: their sequence number orders them.
  private fun beacons() = mux.events.sortedBy { it.optInt("view_sequence_number") }.map { it.optString("e") }

  private val JsonObject.type get() = this["event"]!!.jsonObject["type"]!!.jsonPrimitive.content

  private fun analyticsEvents() = synchronized(analytics.events) { analytics.events.map { it.type } }

  private fun view(props: Map<String, Any?>) = calls.expo.view("KickIvsPlayerV2", "v1", props).also { calls.waitFor(0) } as KickIvsPlayerV2View

  private fun callView(function: String, vararg args: Any?) = calls.settle { calls.expo.callView("v1", function, args.toList(), it) }

  private fun waitUntil(ms: Long = 8_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) calls.waitFor(10)
    return done()
  }

  private fun muxConfig(title: String) = mapOf(
    "environmentKey" to "testenv", "playbackMode" to "standard",
    "metadata" to """{"video_id":"vod-1","video_title":"$title","player_name":"example-player"}""",
  )

  private fun pritenixConfig(extra: Map<String, Any?> = emptyMap()) = mapOf(
    "configurationId" to "cfg-ivs", "metadata" to """{"channel":"somechannel"}""", "isProduction" to false,
  ) + extra

  /** A view on the 40 s stream at four times the rate, its Mux and analytics configs set, played. */
  private fun playing(pritenix: Map<String, Any?>): KickIvsPlayerV2View {
    val view = view(mapOf("streamUrl" to "${streams.url}ads/index.m3u8", "playbackRate" to 4.0))
    assertTrue(waitUntil { view.player?.state == Player.State.READY })
    callView("setMuxAnalyticsConfig", muxConfig("First"))
    callView("setPritenixAnalyticsConfig", pritenix)
    callView("play")
    assertTrue(waitUntil { view.player?.state == Player.State.PLAYING })
    return view
  }

  @Test
  fun muxBeaconsReachTheCollectorAndFollowTheMetadata() {
    playing(pritenixConfig())
    assertTrue(waitUntil { beacons().containsAll(listOf("viewstart", "playing")) })
    assertEquals(listOf("viewstart", "playing"), beacons().filter { it == "viewstart" || it == "playing" }.take(2))
    assertEquals("testenv", mux.events.first().optString("environment_key"))
    callView("setMuxAnalyticsConfig", muxConfig("Second"))
    callView("pause")
    assertTrue(waitUntil { "pause" in beacons() })
    assertEquals("Second", mux.events.single { it.optString("e") == "pause" }.optString("video_title"))
  }

  @Test
  fun analyticsAndTheAdSessionRunOnTheViewsPlayer() {
    playing(pritenixConfig(mapOf("mediaTailorContentUrl" to "${streams.url}ads/index.m3u8", "mediaTailorTrackingUrl" to "${ads.url}/v1/tracking/cfg/vod/s1")))
    assertTrue(waitUntil { "playing" in analyticsEvents() })
    // The first ad starts at 10 s of the stream, 2.5 s in at four times the rate.
    assertTrue(waitUntil { events("onAdEvent").any { it?.get("eventName") == "adStart" } })
    assertEquals("ad-1", events("onAdEvent").first { it?.get("eventName") == "adStart" }?.get("adId"))
    assertTrue(waitUntil { "adplay" in beacons() })
    assertTrue(waitUntil { ads.beacons.any { it.endsWith("ad-1/impression") } })
    callView("sendPritenixAnalyticsEvent", mapOf("eventName" to "fullscreen", "isFullscreen" to true))
    callView("sendPritenixAnalyticsEvent", mapOf("eventName" to "adClick"))
    assertTrue(waitUntil { "fullscreen" in analyticsEvents() })
    assertTrue(waitUntil { ads.beacons.any { it.endsWith("ad-1/click") } })
    assertTrue(waitUntil { events("onAdEvent").any { it?.get("eventName") == "adEnd" } })
    assertTrue(waitUntil { "adended" in beacons() })
  }

  @Test
  fun palNonceAndSignalsGoThroughTheNonceManager() {
    val answer = calls.call("KickIvsPlayerV2", "generatePalNonce", palRequest).value as Map<*, *>
    assertEquals(true, answer["sdkAvailable"])
    val nonce = answer["nonce"] as String
    assertEquals("INVALID_PAL_NONCE_REQUEST", calls.call("KickIvsPlayerV2", "generatePalNonce", palRequest + ("descriptionUrl" to " ")).code)
    calls.call("KickIvsPlayerV2", "setPalSessionActive", true)
    listOf("playbackStart", "adClick", "rewind", "playbackEnd").forEach { calls.call("KickIvsPlayerV2", "sendPalPlaybackEvent", it) }
    assertEquals(listOf("playbackStart", "adClick", "playbackEnd"), NonceManager.signalsOf(nonce))
    calls.call("KickIvsPlayerV2", "resetPalSession")
    calls.call("KickIvsPlayerV2", "sendPalPlaybackEvent", "adClick")
    assertEquals(3, NonceManager.signalsOf(nonce).size)
    assertEquals(null, calls.call("KickIvsPlayerV2", "destroyPalBridge").code)
  }

  @Test
  fun releasingTheViewEndsMuxAndAnalytics() {
    playing(pritenixConfig())
    assertTrue(waitUntil { "playing" in beacons() && "playing" in analyticsEvents() })
    calls.expo.removeView("v1")
    assertTrue(waitUntil { "viewend" in beacons() })
    assertTrue(waitUntil { "stop" in analyticsEvents() })
  }

  @Test
  fun dismissingPipEndsMuxAndAnalytics() {
    playing(pritenixConfig())
    assertTrue(waitUntil { "playing" in beacons() && "playing" in analyticsEvents() })
    callView("togglePip")
    assertTrue(waitUntil { KickIvsPlayerV2Manager.isNativePipActive })
    ReflectionHelpers.setField(shadowOf(activity), "isInPictureInPictureMode", false)
    assertTrue(waitUntil { "viewend" in beacons() })
    assertTrue(waitUntil { "stop" in analyticsEvents() })
  }

  @Test
  fun stoppingOutsidePipAfterAPipSessionEndsItAtOnce() {
    val nonce = (calls.call("KickIvsPlayerV2", "generatePalNonce", palRequest).value as Map<*, *>)["nonce"] as String
    calls.call("KickIvsPlayerV2", "setPalSessionActive", true)
    playing(pritenixConfig())
    callView("togglePip")
    assertTrue(waitUntil { KickIvsPlayerV2Manager.isNativePipActive })
    ReflectionHelpers.setField(shadowOf(activity), "isInPictureInPictureMode", false)
    calls.waitFor(0)
    controller.pause().stop()
    assertEquals(listOf("playbackStart", "playbackEnd"), NonceManager.signalsOf(nonce))
  }

  companion object {
    private val analytics = AnalyticsServer(0, File("example/pritenix/config.json"), 0.5) {}

    init {
      System.setProperty(io.pritenix.sdk.Config.API_URL_PROPERTY, analytics.url)
    }

    @AfterClass
    @JvmStatic
    fun stopAnalytics() = analytics.close()
  }
}
