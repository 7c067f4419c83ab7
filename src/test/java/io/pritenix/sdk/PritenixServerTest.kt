package io.pritenix.sdk

import android.net.Uri
import android.os.Looper
import com.amazonaws.ivs.player.Player
import com.sun.net.httpserver.HttpServer
import android.view.View
import com.amazon.mediatailorsdk.AdData
import com.amazon.mediatailorsdk.MediaTailor
import com.amazon.mediatailorsdk.Session
import com.amazon.mediatailorsdk.SessionConfiguration
import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import com.calmedex.mobile.kickivsplayerv2.KickIvsPlayerV2View
import io.pritenix.sdk.ivs.createContext
import io.pritenix.sdk.mediatailor.setupAdSession
import io.pritenix.sdk.mediatailor.trackAdClick
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.time.Duration
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.AdInsertionServer
import servers.AnalyticsServer

/** The SDK as KickIvsPlayerV2's PritenixAnalyticsManager calls it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PritenixServerTest {

    private fun pump(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
    }

    private fun waitUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) pump(20)
        return done()
    }

    private val JsonObject.type get() = this["event"]!!.jsonObject["type"]!!.jsonPrimitive.content
    private fun JsonObject.part(name: String) = this[name]?.jsonObject.orEmpty()
    private fun names(from: Int = 0) = server.events.drop(from).map { it.type }

    private fun player(url: String = "$media/vod.m3u8"): Player =
        Player.Factory.create(RuntimeEnvironment.getApplication()).apply { load(Uri.parse(url)) }

    @Test
    fun initFetchesConfigAppliesSamplingAndFlushesParkedEvents() {
        assertTrue(waitUntil { server.events.isNotEmpty() })
        assertTrue(server.requests.any { it.first == "GET /beacon/v3/config?configuration_id=cfg-test" })
        assertTrue(server.requests.any { it.first == "POST /sampling" })
        val first = server.events.first()
        assertEquals("pritenix_loaded", first.type)
        assertEquals("cfg-test", first["configuration_id"]!!.jsonPrimitive.content)
        // Sampling drew 0.5: the sub-config whose rate is 0.0 is left out, so only the main one's destination.
        assertEquals(setOf("warehouse"), first.part("ops_metadata")["subs"]!!.jsonObject.keys)
        // dz-extra's geo arrived as metadata of the enabled fields.
        assertEquals("US", first.part("geo_location")["country_code"]!!.jsonPrimitive.content)
        assertEquals(null, first.part("geo_location")["country"])
    }

    @Test
    fun kickIvsPlayerV2SendsStateEventsWithMetadataAndOnlyEnabledFields() {
        val from = server.events.size
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}
        val view = calls.expo.view("KickIvsPlayerV2", "v1", mapOf("streamUrl" to "$media/long.m3u8")) as KickIvsPlayerV2View
        assertTrue(waitUntil { view.player?.state == Player.State.READY })
        calls.line("""{"view":"v1","call":"setPritenixAnalyticsConfig","args":[{"configurationId":"cfg-test","metadata":"{\"show\":\"news\"}","isProduction":false}]}""")
        calls.line("""{"view":"v1","call":"sendPritenixAnalyticsEvent","args":[{"eventName":"fullscreen","isFullscreen":true}]}""")
        calls.line("""{"view":"v1","call":"play"}""")
        assertTrue(waitUntil { "playing" in names(from) })
        calls.line("""{"view":"v1","call":"pause"}""")
        assertTrue(waitUntil { "pause" in names(from) })
        calls.line("""{"view":"v1","call":"play"}""")
        assertTrue(waitUntil { "resume" in names(from) })
        calls.line("""{"view":"v1","call":"seekTo","args":[30]}""")
        assertTrue(waitUntil { "seek_end" in names(from) })
        calls.line("""{"view":"v1","remove":true}""")
        assertTrue(waitUntil { "stop" in names(from) })
        calls.line("""{"view":"KickIvsPlayerV2","id":"v2","props":{"muted":true}}""")
        calls.line("""{"view":"v2","call":"setPritenixAnalyticsConfig","args":[{"configurationId":"cfg-test","metadata":"{}","isProduction":false}]}""")
        calls.line("""{"view":"KickIvsPlayerV2","id":"v2","props":{"streamUrl":"$media/missing.m3u8"}}""")
        assertTrue(waitUntil { "error" in names(from) })
        calls.line("""{"view":"v2","remove":true}""")
        calls.close()

        val expected = listOf("player_ready", "fullscreen", "media_request", "buffer_start", "buffer_end", "media_loaded",
            "playback_start", "playing", "pause", "resume", "seek_end", "stop", "error")
        // Each event is dispatched on its own coroutine, so events sent together may arrive in any order.
        assertEquals(expected.toSet(), names(from).filter { it in expected }.toSet())
        val playing = server.events.drop(from).first { it.type == "playing" }
        assertEquals("1.54.1", playing.part("player")["player_version"]!!.jsonPrimitive.content)
        assertEquals("true", playing.part("player")["fullscreen"]!!.jsonPrimitive.content)
        assertEquals("CONTENT", playing.part("video")["media_type"]!!.jsonPrimitive.content)
        assertEquals("news", playing.part("custom")["show"]!!.jsonPrimitive.content)
        assertEquals("30000", server.events.drop(from).first { it.type == "seek_end" }.part("event")["attributes"]!!
            .jsonObject["seek_end_point"]!!.jsonPrimitive.content)
        // Only the fields the config enables: the player's ready state and the playback rate are not among them.
        assertEquals(null, playing.part("player")["ready_state"])
        assertEquals(null, playing.part("event")["metrics"]!!.jsonObject["playback_rate"])
    }

    @Test
    fun heartbeatsWhilePlayingAndMilestonesAtTheConfigsPercentsAndSeconds() {
        val from = server.events.size
        val player = player()
        val adapter = Pritenix.createContext(player)
        assertTrue(waitUntil { player.state == Player.State.READY })
        player.play()
        assertTrue(waitUntil { "playback_complete" in names(from) })
        Pritenix.removeContext(adapter)
        val sent = server.events.drop(from)
        val beats = sent.filter { it.type == "heartbeat" }
        assertTrue("${beats.size} heartbeats in 3 s at 1 s", beats.size in 2..3)
        assertEquals(listOf("1", "2"), beats.take(2).map { it.part("event")["attributes"]!!.jsonObject["heartbeat_count"]!!.jsonPrimitive.content })
        assertEquals(listOf("25.0", "50.0"), sent.filter { it.type == "milestone" }
            .map { it.part("event")["attributes"]!!.jsonObject["milestone_percent"]!!.jsonPrimitive.content })
        assertEquals("1.0", sent.single { it.type == "qualified_view" }.part("event")["attributes"]!!
            .jsonObject["qualified_view_sec"]!!.jsonPrimitive.content)
    }

    @Test
    fun contextEventsReachTheAppsWatcher() {
        val seen = Collections.synchronizedList(mutableListOf<SdkEvent<*>>())
        val watching = Pritenix.getSdkEvents().watch { seen += it }
        pump(200)
        val adapter = Pritenix.createContext(player())
        Pritenix.removeContext(adapter)
        assertTrue("$seen", waitUntil { seen.containsAll(listOf(SdkEvent.ContextCreated(adapter.id), SdkEvent.ContextDestroyed(adapter.id))) })
        watching.close()
    }

    @Test
    fun ingestAnswering429Or5xxIsRetriedWithTheWrittenDelays() {
        val from = server.events.size
        val adapter = Pritenix.createContext(player())
        assertTrue(waitUntil { "player_ready" in names(from) })
        val requests = server.requests.size
        server.failNext("/ingest", 429)
        server.failNext("/ingest", 503)
        adapter.sendFullScreenEvent(false)
        assertTrue(waitUntil { "exit_fullscreen" in names(from) })
        Pritenix.removeContext(adapter)
        val posts = server.requests.drop(requests).filter { it.first == "POST /ingest" }.take(3).map { it.second }
        assertEquals(3, posts.size)
        assertTrue("first retry after ${posts[1] - posts[0]} ms", posts[1] - posts[0] in 900..1900)
        assertTrue("second retry after ${posts[2] - posts[1]} ms", posts[2] - posts[1] in 1900..2900)
    }

    @Test
    fun eventsAfterTheAppSessionTimedOutStartANewSession() {
        val adapter = Pritenix.createContext(player())
        assertTrue(waitUntil { server.events.any { it.type == "player_ready" } })
        val before = server.events.last().part("user_details")["app_session_id"]!!.jsonPrimitive.content
        val configs = server.requests.count { it.first.startsWith("GET /beacon/v3/config") }
        // The SDK's clock moves 21 minutes on, past the config's 20-minute app session timeout.
        io.pritenix.sdk.data.memory.ServerTimeOffsetPersistence.setServerTimeOffset(0, 0, 21 * 60_000L)
        val from = server.events.size
        adapter.sendFullScreenEvent(true)
        assertTrue(waitUntil { "fullscreen" in names(from) })
        Pritenix.removeContext(adapter)
        val after = server.events.drop(from).first { it.type == "fullscreen" }.part("user_details")["app_session_id"]!!.jsonPrimitive.content
        assertTrue(before != after)
        // The new app session fetches the config again.
        assertTrue(waitUntil { server.requests.count { it.first.startsWith("GET /beacon/v3/config") } == configs + 1 })
    }

    @Test
    fun adSessionEventsArriveAsAdEvents() {
        var session: Session? = null
        MediaTailor.createSession(SessionConfiguration.Builder().trackingUrl("${adServer.url}/v1/tracking/cfg/live/s1").build()) { s, _ -> session = s }
        var ads = emptyList<AdData>()
        assertTrue(waitUntil { session?.getAllAds { ads = it }; ads.size == 2 })
        val from = server.events.size
        val player = player("$media/long.m3u8")
        val adapter = Pritenix.createContext(player)
        adapter.setupAdSession(session!!, View(RuntimeEnvironment.getApplication()), "$media/long.m3u8")
        assertTrue(waitUntil { player.state == Player.State.READY })
        player.play()
        assertTrue(waitUntil { "playing" in names(from) })
        player.seekTo(9_000)
        assertTrue(waitUntil { "ad_break_start" in names(from) })
        val isAdStart = { e: JsonObject -> e.type == "playback_start" && e.part("video")["media_type"]?.jsonPrimitive?.content == "AD" }
        assertTrue(waitUntil { server.events.drop(from).any(isAdStart) })
        val adStart = server.events.drop(from).first(isAdStart)
        assertEquals("ad-1", adStart.part("ad")["ad_id"]!!.jsonPrimitive.content)
        assertEquals("mid", adStart.part("ad")["ad_position"]!!.jsonPrimitive.content)
        // An ad click reaches the ad session, which sends the ad's click beacon.
        adapter.trackAdClick()
        assertTrue(waitUntil { "/beacon/ad-1/click" in adServer.beacons })
        // The break's last ad ends: the break ends, content plays on and the ad's fields are gone.
        player.seekTo(19_000)
        assertTrue(waitUntil { server.events.drop(from).count { it.type == "playback_complete" } == 1 })
        player.seekTo(29_000)
        assertTrue(waitUntil { "ad_break_end" in names(from) })
        val breakEnd = names(from).indexOf("ad_break_end")
        assertTrue(waitUntil { "playing" in names(from + breakEnd) })
        val contentAgain = server.events.drop(from + breakEnd).first { it.type == "playing" }
        assertEquals(emptyMap<String, Any>(), contentAgain.part("ad"))
        Pritenix.removeContext(adapter)
    }

    companion object {
        private val adServer = AdInsertionServer(0, File("example/mediatailor-avails.json")) {}
        private val server = AnalyticsServer(0, File("example/pritenix/config.json"), threshold = 0.5) {}
        private val playlists = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val seconds = if (ex.requestURI.path == "/vod.m3u8") 3 else if (ex.requestURI.path == "/long.m3u8") 60 else 0
                if (seconds == 0) return@createContext ex.sendResponseHeaders(404, -1).also { ex.close() }
                val body = "#EXTM3U\n#EXT-X-TARGETDURATION:1\n" + "#EXTINF:1.0,\nseg.ts\n".repeat(seconds) + "#EXT-X-ENDLIST\n"
                ex.sendResponseHeaders(200, body.length.toLong()); ex.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        private val media = "http://127.0.0.1:${playlists.address.port}"

        init {
            System.setProperty(Config.API_URL_PROPERTY, server.url)
            Pritenix.init(Config.Builder("cfg-test").isProduction(false).build())
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.close()
            adServer.close()
            playlists.stop(0)
        }
    }
}
