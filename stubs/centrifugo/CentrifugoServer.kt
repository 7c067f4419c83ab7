// Stands for the Centrifugo real-time server (its WebSocket endpoint, speaking the protobuf protocol of centrifuge-java) and the app's two token endpoints.
package centrifugo

import io.github.centrifugal.centrifuge.internal.protocol.Protocol
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

/**
 * On one port: a WebSocket upgrade (any path, e.g. ws://127.0.0.1:PORT/connection/websocket) is a
 * connection; any other POST is a token request, {client_id[, channel]} in, {"data":{"token":...}}
 * out, for the connection or, with "channel", for that channel. [refuse] ("connection" or
 * "channel") makes that kind of token request fail with 403. The lines of [publications]
 * ({"channel", "data"}, or {"channel", "join"|"leave": user}) are pushed, in order, to each
 * subscriber of their channel right after it subscribes; a line {"channel", "unsubscribe": true}
 * unsubscribes it there. The server subscribes each connection to the [serverSubs] channels
 * (server-side subscriptions, in its ConnectResult). It prints its address through [out].
 */
class CentrifugoServer(
  port: Int = 0,
  publications: File? = null,
  private val refuse: String? = null,
  private val serverSubs: List<String> = emptyList(),
  out: (String) -> Unit = ::println,
) : AutoCloseable {
  private val lines = publications?.readLines()?.filter { it.isNotBlank() }?.map { JSONObject(it) } ?: emptyList()

  /** The tokens issued: token -> (user, channel or null for a connection token). */
  private val tokens = ConcurrentHashMap<String, Pair<String, String?>>()
  private val subscribers = mutableMapOf<String, MutableSet<Session>>()
  private val server = MockWebServer()
  val port get() = server.port

  init {
    server.dispatcher = object : Dispatcher() {
      override fun dispatch(request: RecordedRequest) =
        if (request.headers["Upgrade"].equals("websocket", true)) MockResponse().withWebSocketUpgrade(Session())
        else token(JSONObject(request.body.readUtf8()))
    }
    server.start(InetAddress.getByName("127.0.0.1"), port)
    out("centrifugo on ws://127.0.0.1:${server.port}" + if (serverSubs.isEmpty()) "" else ", server-side channels $serverSubs")
  }

  override fun close() = server.shutdown()

  private fun token(body: JSONObject): MockResponse {
    val channel = if (body.has("channel")) body.getString("channel") else null
    if (refuse == (if (channel == null) "connection" else "channel")) return MockResponse().setResponseCode(403)
    val token = UUID.randomUUID().toString()
    tokens[token] = body.getString("client_id") to channel
    return MockResponse().addHeader("Content-Type", "application/json")
      .setBody(JSONObject().put("data", JSONObject().put("token", token)).toString())
  }

  /** A file line's user joins and leaves through a connection whose client id comes from its name. */
  private fun info(user: String, client: String = UUID.nameUUIDFromBytes(user.toByteArray()).toString()) =
    Protocol.ClientInfo.newBuilder().setUser(user).setClient(client)

  private inner class Session : WebSocketListener() {
    private lateinit var ws: WebSocket
    private val id = UUID.randomUUID().toString()
    private var user: String? = null

    fun send(reply: Protocol.Reply.Builder) {
      val out = ByteArrayOutputStream()
      reply.build().writeDelimitedTo(out)
      ws.send(out.toByteArray().toByteString())
    }

    fun push(channel: String, push: Protocol.Push.Builder) = send(Protocol.Reply.newBuilder().setPush(push.setChannel(channel)))

    private fun error(id: Int, code: Int, message: String) =
      send(Protocol.Reply.newBuilder().setId(id).setError(Protocol.Error.newBuilder().setCode(code).setMessage(message)))

    override fun onOpen(webSocket: WebSocket, response: Response) {
      ws = webSocket
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
      val input = bytes.toByteArray().inputStream()
      while (input.available() > 0) command(Protocol.Command.parseDelimitedFrom(input))
    }

    private fun command(c: Protocol.Command) {
      val reply = Protocol.Reply.newBuilder().setId(c.id)
      when {
        c.hasConnect() -> {
          val grant = tokens[c.connect.token]
          if (grant == null || grant.second != null) {
            ws.close(3500, "invalid token")
            return
          }
          user = grant.first
          val joined = serverSubs.map { it to join(it)!! }
          send(reply.setConnect(Protocol.ConnectResult.newBuilder().setClient(id).setVersion("0.0.0")
            .putAllSubs(serverSubs.associateWith { Protocol.SubscribeResult.getDefaultInstance() })))
          joined.forEach { (channel, all) -> pushLines(channel, all) }
        }
        user == null -> ws.close(3501, "bad request")
        c.hasSubscribe() -> subscribe(c.id, c.subscribe)
        c.hasUnsubscribe() -> {
          leave(c.unsubscribe.channel)
          send(reply.setUnsubscribe(Protocol.UnsubscribeResult.getDefaultInstance()))
        }
        c.hasPing() -> send(reply.setPing(Protocol.PingResult.getDefaultInstance()))
        else -> error(c.id, 108, "not available")
      }
    }

    private fun subscribe(id: Int, req: Protocol.SubscribeRequest) {
      val channel = req.channel
      if (channel.startsWith("private-") && tokens[req.token] != user!! to channel) return error(id, 103, "permission denied")
      val all = join(channel) ?: return error(id, 105, "already subscribed")
      send(Protocol.Reply.newBuilder().setId(id).setSubscribe(Protocol.SubscribeResult.getDefaultInstance()))
      pushLines(channel, all)
    }

    /** Adds this session to [channel]'s subscribers and answers them all, or null if it was one already. */
    private fun join(channel: String) = synchronized(subscribers) { subscribers.getOrPut(channel) { mutableSetOf() }.takeIf { it.add(this) }?.toList() }

    /** Tells [all] of [channel]'s subscribers that this session joined, then pushes it the publications file's lines for [channel]. */
    private fun pushLines(channel: String, all: List<Session>) {
      val join = Protocol.Push.newBuilder().setJoin(Protocol.Join.newBuilder().setInfo(info(user!!, this.id)))
      all.forEach { it.push(channel, join) }
      var offset = 0L
      for (line in lines.filter { it.getString("channel") == channel }) {
        if (line.optBoolean("unsubscribe")) {
          leave(channel)
          return push(channel, Protocol.Push.newBuilder().setUnsubscribe(Protocol.Unsubscribe.newBuilder().setCode(2000).setReason("server unsubscribe")))
        }
        push(channel, when {
          line.has("join") -> Protocol.Push.newBuilder().setJoin(Protocol.Join.newBuilder().setInfo(info(line.getString("join"))))
          line.has("leave") -> Protocol.Push.newBuilder().setLeave(Protocol.Leave.newBuilder().setInfo(info(line.getString("leave"))))
          else -> Protocol.Push.newBuilder().setPub(Protocol.Publication.newBuilder().setOffset(++offset)
            .setData(com.google.protobuf.ByteString.copyFromUtf8(line.get("data").let { if (it is String) JSONObject.quote(it) else it.toString() })))
        })
      }
    }

    /** Drops this session from [channel] and tells the channel's other subscribers that it left. */
    private fun leave(channel: String) {
      val others = synchronized(subscribers) {
        if (subscribers[channel]?.remove(this) != true) return
        subscribers[channel]!!.toList()
      }
      val leave = Protocol.Push.newBuilder().setLeave(Protocol.Leave.newBuilder().setInfo(info(user!!, id)))
      others.forEach { it.push(channel, leave) }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
      webSocket.close(code, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed()

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed()

    private fun closed() {
      synchronized(subscribers) { subscribers.filterValues { this in it }.keys.toList() }.forEach(::leave)
    }
  }
}
