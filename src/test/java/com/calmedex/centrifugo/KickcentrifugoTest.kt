package com.calmedex.centrifugo

import centrifugo.CentrifugoServer
import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KickcentrifugoTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}
  private val publications = File.createTempFile("publications", ".jsonl").apply {
    writeText(
      """
      {"channel":"chat","data":{"event":"ChatMessage","data":{"text":"hello"}}}
      {"channel":"chat","leave":"bob"}
      {"channel":"private-user.1","data":{"event":"Notification","data":"only for you"}}
      {"channel":"news","data":{"event":"Headline","data":"stream starts"}}
      """.trimIndent()
    )
  }
  private val servers = mutableListOf<CentrifugoServer>()

  @After
  fun tearDown() {
    calls.call("Kickcentrifugo", "disconnect")
    servers.forEach { it.close() }
    calls.close()
    publications.delete()
  }

  private fun params(server: CentrifugoServer, tokens: CentrifugoServer = server) = mapOf(
    "connectionUrl" to "ws://127.0.0.1:${server.port}/connection/websocket",
    "connectionAuthUrl" to "http://127.0.0.1:${tokens.port}/token/connection",
    "channelAuthUrl" to "http://127.0.0.1:${tokens.port}/token/channel",
    "clientId" to "user-1",
    "headers" to mapOf("X-App" to "test"),
  )

  private fun serve(refuse: String? = null, serverSubs: List<String> = emptyList()) =
    CentrifugoServer(0, publications, refuse, serverSubs) {}.also { servers += it }

  private fun events(name: String) = synchronized(calls.events) { calls.events.filter { it.second == name }.map { it.third!! } }

  private fun await(name: String, count: Int = 1): List<Map<String, Any?>> {
    val end = System.currentTimeMillis() + 10_000
    while (events(name).size < count && System.currentTimeMillis() < end) calls.waitFor(20)
    return events(name).also { assertTrue("$name: $it", it.size >= count) }
  }

  private fun connect(server: CentrifugoServer = serve()) {
    assertEquals(null, calls.call("Kickcentrifugo", "initialize", params(server)).code)
    await("onConnected")
  }

  @Test
  fun initializeConnects() {
    connect()
    assertEquals("connect called", events("onConnecting").single()["reason"])
    assertTrue((events("onConnected").single()["clientId"] as String).isNotEmpty())
  }

  @Test
  fun initializeAgainDisconnectsTheEarlierClient() {
    connect()
    connect()
    assertEquals("disconnect called", await("onDisconnected").single()["reason"])
  }

  @Test
  fun malformedAuthUrlsReject() {
    val server = serve()
    val badConnection = params(server) + ("connectionAuthUrl" to "not a url")
    assertEquals("INVALID_CONNECTION_AUTH_URL", calls.call("Kickcentrifugo", "initialize", badConnection).code)
    val badChannel = params(server) + ("channelAuthUrl" to "")
    assertEquals("INVALID_CHANNEL_AUTH_URL", calls.call("Kickcentrifugo", "initialize", badChannel).code)
  }

  @Test
  fun subscribeBeforeInitializeRejects() {
    assertEquals("FAILED_TO_SUBSCRIBE", calls.call("Kickcentrifugo", "subscribe", "chat").code)
  }

  @Test
  fun subscribeDeliversPublicationsJoinsAndLeaves() {
    connect()
    calls.call("Kickcentrifugo", "subscribe", "chat")
    assertEquals("chat", await("onClientSubscribing").single()["channel"])
    await("onClientSubscribed")
    assertEquals(
      mapOf("channel" to "chat", "event" to "ChatMessage", "data" to """{"text":"hello"}"""),
      await("onClientPublication").single()
    )
    assertEquals("user-1", await("onClientJoin").single()["userId"])
    assertEquals("bob", await("onClientLeave").single()["userId"])
  }

  @Test
  fun serverSideSubscriptionDeliversPublications() {
    connect(serve(serverSubs = listOf("news")))
    assertEquals("news", await("onSubscribed").single()["channel"])
    assertEquals(mapOf("channel" to "news", "offset" to 1L), await("onPublication").single())
  }

  @Test
  fun privateChannelSubscribesWithChannelToken() {
    connect()
    calls.call("Kickcentrifugo", "subscribe", "private-user.1")
    assertEquals("private-user.1", await("onClientSubscribed").single()["channel"])
    assertEquals("only for you", await("onClientPublication").single()["data"])
  }

  @Test
  fun unsubscribeAndUnsubscribeAllEndSubscriptions() {
    connect()
    calls.call("Kickcentrifugo", "subscribe", "chat")
    calls.call("Kickcentrifugo", "subscribe", "private-user.1")
    await("onClientSubscribed", 2)
    calls.call("Kickcentrifugo", "unsubscribe", "chat")
    assertEquals("chat", await("onClientUnsubscribed").single()["channel"])
    calls.call("Kickcentrifugo", "unsubscribeAll")
    assertEquals("private-user.1", await("onClientUnsubscribed", 2)[1]["channel"])
  }

  @Test
  fun disconnectThenConnectReconnects() {
    connect()
    calls.call("Kickcentrifugo", "disconnect")
    assertEquals("disconnect called", await("onDisconnected").single()["reason"])
    assertEquals(null, calls.call("Kickcentrifugo", "connect").code)
    await("onConnected", 2)
  }

  @Test
  fun refusedConnectionTokenIsAnError() {
    calls.call("Kickcentrifugo", "initialize", params(serve(refuse = "connection")))
    assertEquals("java.lang.Exception: BAD_RESPONSE_FROM_API", await("onError").first()["error"])
    assertEquals(emptyList<Any>(), events("onConnected"))
  }

  @Test
  fun refusedChannelTokenIsAClientError() {
    connect(serve(refuse = "channel"))
    calls.call("Kickcentrifugo", "subscribe", "private-user.1")
    assertEquals("java.lang.Exception: BAD_RESPONSE_FROM_API", await("onClientError").first()["error"])
    assertEquals(emptyList<Any>(), events("onClientSubscribed"))
  }

  @Test
  fun tokenFromAnotherServerIsRefused() {
    calls.call("Kickcentrifugo", "initialize", params(serve(), tokens = serve()))
    assertEquals(mapOf("code" to 3500, "reason" to "invalid token"), await("onDisconnected").single())
  }
}
