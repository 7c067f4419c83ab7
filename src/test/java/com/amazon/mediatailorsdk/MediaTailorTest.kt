package com.amazon.mediatailorsdk

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.google.ads.interactivemedia.pal.NonceManager
import java.io.File
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.AdInsertionServer

@RunWith(RobolectricTestRunner::class)
class MediaTailorTest {
  private val server = AdInsertionServer(0, File("example/mediatailor-avails.json")) {}
  private val trackingEvents = mutableListOf<Pair<String?, AdTrackingEvent>>()
  private val observed = mutableListOf<String>()
  private val uiEvents = mutableListOf<Pair<SessionUiEvent, SessionUiEventData>>()

  @After
  fun stop() = server.close()

  /** Lets the main looper and the SDK's background work run until [done] or [ms] pass. */
  private fun waitUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (true) {
      shadowOf(Looper.getMainLooper()).idle()
      if (done() || System.currentTimeMillis() > end) return done()
      Thread.sleep(5)
    }
  }

  private fun createSession(config: SessionConfiguration): Pair<Session?, SessionError?> {
    var result: Pair<Session?, SessionError?>? = null
    MediaTailor.createSession(config) { session, error -> result = session to error }
    assertTrue(waitUntil { result != null })
    return result!!
  }

  /** A session on the server's tracking URL, observed, once the avails' ads are known. */
  private fun trackedSession(): Session {
    val config = SessionConfiguration.Builder().trackingUrl("${server.url}/v1/tracking/cfg/live/s1").build()
    val session = createSession(config).first!!
    session.addAdObserver(object : AdObserver() {
      override fun onAdLoad(adData: AdData) { observed += "load ${adData.adId}" }
      override fun onAdEnd(adData: AdData) { observed += "end ${adData.adId}" }
      override fun onAdTrackingEvent(adData: AdData, adTrackingEvent: AdTrackingEvent) {
        trackingEvents += adData.adId to adTrackingEvent
      }
    })
    SessionUiEvent.values().forEach { event -> session.addUiEventListener(event) { e, data -> uiEvents += e to data } }
    var ads = emptyList<AdData>()
    assertTrue(waitUntil { session.getAllAds { ads = it }; ads.size == 2 })
    return session
  }

  private fun playTo(session: Session, from: Int, to: Int) {
    for (second in from..to) {
      session.onPlayheadUpdate(second.toDouble())
      waitUntil(40) { false }
    }
  }

  private fun eventsOf(adId: String) = trackingEvents.filter { it.first == adId }.map { it.second }

  @Test
  fun sessionFromInitUrlAnswersPlaybackAndTrackingUrls() {
    val config = SessionConfiguration.Builder()
      .sessionInitUrl("${server.url}/v1/session/cfg/live")
      .playerParams(mapOf("deviceType" to "phone"))
      .build()
    val (session, error) = createSession(config)
    assertNull(error)
    assertTrue(session!!.playbackUrl!!.startsWith("${server.url}/v1/master/cfg/live/index.m3u8?aws.sessionId="))
    assertTrue(session.trackingUrl!!.startsWith("${server.url}/v1/tracking/cfg/live/"))
    assertEquals(session.trackingUrl!!.substringAfterLast('/'), session.sessionId)
    val body = Json.parseToJsonElement(server.sessionInits.single()).jsonObject
    assertEquals("phone", body["playerParams"]!!.jsonObject["deviceType"]!!.jsonPrimitive.content)
  }

  @Test
  fun availEventsReachObserversUiListenersAndBeacons() {
    val session = trackedSession()
    playTo(session, 0, 21)
    assertTrue(waitUntil { "end ad-1" in observed })
    assertEquals(
      listOf(AdTrackingEvent.LOADED, AdTrackingEvent.START, AdTrackingEvent.IMPRESSION, AdTrackingEvent.FIRST_QUARTILE,
        AdTrackingEvent.MID_POINT, AdTrackingEvent.THIRD_QUARTILE, AdTrackingEvent.COMPLETE),
      eventsOf("ad-1"))
    assertEquals(listOf("load ad-1", "end ad-1", "load ad-2"), observed)

    val incoming = uiEvents.filter { it.first == SessionUiEvent.AD_INCOMING }.map { it.second.timeToNextAd }
    assertEquals(listOf(5.0, 4.0, 3.0, 2.0, 1.0), incoming)
    val start = uiEvents.first { it.first == SessionUiEvent.AD_START }.second
    assertEquals("ad-1", start.adObject!!.adData.adId)
    assertEquals("https://example.com/landing", start.adClickthroughUrl)
    val canSkip = uiEvents.single { it.first == SessionUiEvent.AD_CAN_SKIP }.second
    assertEquals(5.0, canSkip.adElapsedTime!!, 0.0)
    assertEquals(15.0, canSkip.adCountdown!!.toAvailEnd, 0.0)
    assertTrue(uiEvents.any { it.first == SessionUiEvent.AD_END && it.second.adObject?.adData?.adId == "ad-1" })

    val expected = listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete").map { "/beacon/ad-1/$it" }
    assertTrue(waitUntil { server.beacons.containsAll(expected) })
  }

  @Test
  fun changedAdsReplaceTheirEarlierFormsOnTheTimeline() {
    val avails = File.createTempFile("avails", ".json")
    fun write(seconds: Int) = avails.writeText((1..3).joinToString(",", """[{"availId":"a","startTimeInSeconds":30.0,"ads":[""", "]}]") {
      """{"adId":"ad-$it","startTime":"PT${20 + 10 * it}S","startTimeInSeconds":${20 + 10 * it},"duration":"PT${seconds}S","durationInSeconds":$seconds}"""
    })
    write(10)
    AdInsertionServer(0, avails) {}.use { changing ->
      val session = createSession(SessionConfiguration.Builder().trackingUrl("${changing.url}/v1/tracking/cfg/live/s2").build()).first!!
      var ads = emptyList<AdData>()
      assertTrue(waitUntil { session.getAllAds { ads = it }; ads.size == 3 })
      write(8)
      playTo(session, 0, 2)
      assertTrue("${ads.map { it.adId to it.duration }}", waitUntil { session.getAllAds { ads = it }; ads.all { it.duration == 8.0 } })
      assertEquals(listOf("ad-1", "ad-2", "ad-3"), ads.map { it.adId })
    }
    avails.delete()
  }

  @Test
  fun clickThroughAndSkipReachTheSession() {
    val session = trackedSession()
    playTo(session, 0, 12)
    session.onAdClickthrough()
    session.onAdSkip()
    assertTrue(waitUntil { server.beacons.containsAll(listOf("/beacon/ad-1/click", "/beacon/ad-1/skip")) })
    assertTrue(eventsOf("ad-1").containsAll(listOf(AdTrackingEvent.CLICK_THROUGH, AdTrackingEvent.SKIP)))
  }

  @Test
  fun palNonceGoesIntoSessionInit() {
    MediaTailor.initPal(RuntimeEnvironment.getApplication(), PalConsentSettings.Builder().build())
    val params = PalNonceRequestParams.Builder().playerType("test-player").videoWidth(640).videoHeight(360).build()
    val config = SessionConfiguration.Builder()
      .sessionInitUrl("${server.url}/v1/session/cfg/live")
      .palNonceRequestParams(params)
      .build()
    val session = createSession(config).first!!
    val nonce = session.palNonce!!
    val body = Json.parseToJsonElement(server.sessionInits.single()).jsonObject
    assertEquals(nonce, body["playerParams"]!!.jsonObject["givn"]!!.jsonPrimitive.content)

    session.onPlaybackEvent(PlaybackEvent.START)
    assertTrue(waitUntil { NonceManager.signalsOf(nonce) == listOf("playbackStart") })
  }

  @Test
  fun refusedSessionInitAnswersSessionError() {
    val config = SessionConfiguration.Builder().sessionInitUrl("${server.url}/not-a-session-path").build()
    val (session, error) = createSession(config)
    assertNull(session)
    assertEquals(SessionErrorCode.FAILED_INIT_RESPONSE.value, error!!.code)
    assertEquals("Session init failed", error.message)
  }

  /** Runs [test] against a server on 127.0.0.1 that gives [answers] (status, JSON body) in turn, counting session inits. */
  private fun withServer(vararg answers: Pair<Int, String>, test: (url: String, requests: () -> Int) -> Unit) {
    var requests = 0
    val other = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    other.createContext("/") { exchange ->
      val (status, body) = answers[minOf(if (exchange.requestMethod == "POST") requests++ else requests, answers.size - 1)]
      exchange.responseHeaders.add("Content-Type", "application/json")
      exchange.sendResponseHeaders(status, body.length.toLong())
      exchange.responseBody.use { it.write(body.toByteArray()) }
    }
    other.start()
    try {
      test("http://127.0.0.1:${other.address.port}") { requests }
    } finally {
      other.stop(0)
    }
  }

  @Test
  fun initResponseWithoutUrlsAnswersInvalidResponse() = withServer(200 to "{}") { url, _ ->
    val error = createSession(SessionConfiguration.Builder().sessionInitUrl("$url/v1/session/x").build()).second
    assertEquals(SessionErrorCode.INVALID_INIT_RESPONSE.value, error!!.code)
  }

  @Test
  fun sessionInitIsRetriedWhileTheServerIsUnavailable() =
    withServer(503 to "{}", 200 to """{"manifestUrl":"/m.m3u8","trackingUrl":"/t/s1"}""") { url, requests ->
      val (session, error) = createSession(SessionConfiguration.Builder().sessionInitUrl("$url/v1/session/x").build())
      assertNull(error)
      assertEquals("$url/t/s1", session!!.trackingUrl)
      assertEquals(2, requests())
    }
}
