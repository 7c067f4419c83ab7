package com.calmedex.mobile.kickivsplayerv2

import android.app.Notification
import android.content.Intent
import com.amazonaws.ivs.cdn.StreamServer
import com.amazonaws.ivs.player.Player
import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KickIvsPlayerV2Test {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  private val activity = controller.get()
  private val calls = Calls(app, activity) {}
  private val streams = StreamServer(File("example/ivs"))
  private val vod = "${streams.url}vod/master.m3u8"

  @After
  fun stop() {
    calls.close()
    streams.close()
  }

  private fun events(name: String) = synchronized(calls.events) { calls.events.filter { it.second == name }.map { it.third } }

  private fun view(props: Map<String, Any?>) = calls.expo.view("KickIvsPlayerV2", "v1", props).also { calls.waitFor(0) } as KickIvsPlayerV2View

  private fun callView(function: String, vararg args: Any?) = calls.settle { calls.expo.callView("v1", function, args.toList(), it) }

  private fun waitUntil(ms: Long = 5_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) calls.waitFor(10)
    return done()
  }

  /** A view on the VOD stream, played until the player is PLAYING. */
  private fun playing(props: Map<String, Any?> = emptyMap()): KickIvsPlayerV2View {
    val view = view(mapOf("streamUrl" to vod) + props)
    assertTrue(waitUntil { view.player?.state == Player.State.READY })
    callView("play")
    assertTrue(waitUntil { view.player?.state == Player.State.PLAYING })
    return view
  }

  @Test
  fun playerVersionsAnswerTheVersionsMap() {
    val versions = calls.call("KickIvsPlayerV2", "getPlayerVersions").value as Map<*, *>
    assertEquals("1.54.1", versions["ivsPlayerVersion"])
    assertEquals("0.7.6", versions["moduleVersion"])
  }

  @Test
  fun streamInfoBecomesTheAudioNotificationText() {
    calls.call("KickIvsPlayerV2", "setStreamInfo", mapOf("title" to "Evening", "channel" to "chan"))
    playing()
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    assertTrue(waitUntil { "com.calmedex.mobile.kickivsplayerv2.AudioService" in calls.services })
    val service = calls.services.values.single().get()
    val text = shadowOf(service).lastForegroundNotification!!.extras
    assertEquals("Evening", text.getCharSequence(Notification.EXTRA_TITLE).toString())
    assertEquals("chan", text.getCharSequence(Notification.EXTRA_TEXT).toString())
    callView("pause")
    assertTrue("stops when playback stops", waitUntil { calls.services.isEmpty() })
  }

  @Test
  fun propsReachThePlayerAndItsEventsComeBack() {
    val view = playing(
      mapOf("muted" to true, "volume" to 0.25, "playbackRate" to 2.0, "breakpoints" to listOf(1), "showStats" to true)
    )
    val player = view.player!!
    assertTrue(player.isMuted)
    assertEquals(0.25f, player.volume)
    assertEquals(2.0f, player.playbackRate)
    view(mapOf("quality" to "360p30"))
    assertTrue(waitUntil { events("onQualityChange").any { it?.get("name") == "360p30" } })
    assertTrue(waitUntil { events("onTimePoint").isNotEmpty() })
    assertEquals(8, events("onLoad").single()?.get("duration"))
    assertTrue(events("onVideoStatistics").isNotEmpty())
    assertEquals(listOf("Ready", "Buffering", "Playing"), events("onPlayerStateChange").map { it?.get("state") }.take(3))
    // At twice the rate the 8 s stream ends in about 4 s.
    assertTrue(waitUntil(6_000) { player.state == Player.State.ENDED })
  }

  @Test
  fun aStreamThatCannotBeLoadedIsAnError() {
    view(mapOf("streamUrl" to "${streams.url}missing.m3u8"))
    assertTrue(waitUntil { events("onError").isNotEmpty() })
    assertEquals("PLAYER_LISTENER", events("onError").single()?.get("flow"))
  }

  @Test
  fun playPauseSeekAndOriginDriveThePlayer() {
    val view = playing()
    assertNull(callView("seekTo", 6.0).code)
    assertTrue(waitUntil { events("onSeek").isNotEmpty() })
    assertEquals(6, events("onSeek").single()?.get("position"))
    assertTrue(view.player!!.position >= 6000)
    callView("pause")
    assertTrue(waitUntil { view.player?.state == Player.State.IDLE })
    assertNull(callView("setOrigin", "https://origin.example").code)
    assertNull(callView("pauseForSeeking").code)
  }

  @Test
  fun seekToWithoutAPositionIsIgnored() {
    val view = playing()
    assertNull(callView("seekTo", null).code)
    calls.waitFor(100)
    assertTrue(events("onSeek").isEmpty())
    assertEquals(Player.State.PLAYING, view.player?.state)
  }

  @Test
  fun aPreloadedSourceIsSwappedIn() {
    val view = playing()
    callView("preload", 3, "${streams.url}live/index.m3u8")
    assertTrue(waitUntil { view.preloadSourceMap.containsKey(3) })
    callView("loadSource", 9)
    calls.waitFor(50)
    assertEquals(vod, view.player?.path)
    callView("loadSource", 3)
    assertTrue(waitUntil { view.player?.path?.endsWith("live/index.m3u8") == true })
    callView("releaseSource", 3)
    assertTrue(waitUntil { view.preloadSourceMap.isEmpty() })
  }

  @Test
  fun togglePipEntersPictureInPictureOrMovesTheTaskBack() {
    playing()
    callView("togglePip")
    assertTrue(activity.isInPictureInPictureMode)
    assertTrue(waitUntil { events("onPipChange").any { it?.get("active") == true } })
    callView("togglePipEnabled", false)
    callView("togglePip")
    assertTrue(waitUntil { shadowOf(activity).isTaskMovedToBack })
  }

  @Test
  fun audioServiceRunsOnlyWhilePlayingWithTheScreenLocked() {
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    calls.waitFor(50)
    assertFalse(calls.services.isNotEmpty())
    playing()
    assertTrue(waitUntil { calls.services.isNotEmpty() })
    app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
    assertTrue(waitUntil { calls.services.isEmpty() })
  }

  @Test
  fun resumingAfterTheScreenWasLockedStopsTheAudioService() {
    playing()
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    assertTrue(waitUntil { calls.services.isNotEmpty() })
    controller.pause().stop()
    controller.restart().resume()
    assertTrue(waitUntil { calls.services.isEmpty() })
  }
}
