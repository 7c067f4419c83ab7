// Stand-in for the device-identification server (the region's endpoint that the client posts its signals to), on 127.0.0.1.
package servers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zalmeza.android.fpjs_pro_internal.ByteEncoder
import com.zalmeza.android.fpjs_pro_internal.StringTable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Any POST: the body is a packet in the client's packing (salt byte, 3 + salt, 7 + salt for a plain
 * payload or 10 + salt for a transformed one, padding size + salt, padding, 7-byte XOR key, the
 * XOR-ed payload), the payload a JSON object. The public API key travels in the query parameter
 * that RequestData names: none or an empty one answers public_api_key_required, one other than
 * [apiKey] public_api_key_not_found. A plain payload answers requestId (new each time), visitorId
 * (a hash of the device's signals, the payload's extra params entry, alone) and visitorFound; a
 * transformed one, whose transform only the client holds, request_cannot_be_parsed. Answers go
 * back packed the same way, after [delayMs]. The request's tag is printed.
 */
class IdentificationServer(
    port: Int,
    private val apiKey: String,
    private val delayMs: Long = 0,
    private val out: (String) -> Unit = ::println,
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"
    private val seen = mutableSetOf<String>()

    init {
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        out("fingerprint server on $url, key $apiKey" + if (delayMs > 0) ", answers after $delayMs ms" else "")
    }

    private fun handle(exchange: HttpExchange) {
        val requestId = "${System.currentTimeMillis()}.${UUID.randomUUID().toString().take(6)}"
        val key = exchange.requestURI.rawQuery.orEmpty().split('&').map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == StringTable.NumClusters.readTableEntry() }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
        val (plain, payload) = unpack(exchange.requestBody.readBytes())
        val json = if (plain) runCatching { Json.parseToJsonElement(payload.toString(Charsets.UTF_8)) as JsonObject }.getOrNull() else null
        val (status, answer) = when {
            exchange.requestMethod != "POST" -> 405 to error(requestId, "failed", "Request failed")
            key.isNullOrEmpty() -> 403 to error(requestId, "public_api_key_required", "API key required")
            key != apiKey -> 403 to error(requestId, "public_api_key_not_found", "API key not found")
            json == null -> 400 to error(requestId, "request_cannot_be_parsed", "Request cannot be parsed")
            else -> {
                val signals = JsonObject((json[StringTable.ExtraParamsKey.readTableEntry()] as? JsonObject).orEmpty().toSortedMap())
                val tag = (json[StringTable.RequestTagKey.readTableEntry()] as? JsonPrimitive)?.content.orEmpty()
                val visitorId = ByteEncoder.encode(MessageDigest.getInstance("SHA-256").digest(signals.toString().toByteArray()).copyOf(10))
                out("fingerprint request $requestId tag $tag, visitor $visitorId")
                200 to buildJsonObject {
                    put("requestId", requestId)
                    put("visitorId", visitorId)
                    put("visitorFound", !synchronized(seen) { seen.add(visitorId) })
                    putJsonObject("confidence") { put("score", 1.0) }
                }
            }
        }
        if (status != 200) out("fingerprint request $requestId refused: $answer")
        Thread.sleep(delayMs)
        val bytes = pack(answer.toString().toByteArray())
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(requestId: String, code: String, message: String) = buildJsonObject {
        put("requestId", requestId)
        putJsonObject("error") { put("code", code); put("message", message) }
    }

    /** The packet's payload, and whether it is plain (mark 7) rather than transformed (10). */
    private fun unpack(bytes: ByteArray): Pair<Boolean, ByteArray> {
        if (bytes.size < 11) return false to bytes
        fun at(i: Int) = (bytes[i] - bytes[0]) and 0xff
        val padding = at(3)
        if (at(1) != 3 || at(2) !in listOf(7, 10) || bytes.size < 11 + padding) return false to bytes
        val key = bytes.copyOfRange(4 + padding, 11 + padding)
        return (at(2) == 7) to ByteArray(bytes.size - 11 - padding) { (bytes[11 + padding + it].toInt() xor key[it % 7].toInt()).toByte() }
    }

    private fun pack(payload: ByteArray): ByteArray {
        val salt = Random.nextInt(127)
        val padding = Random.nextBytes(Random.nextInt(127) % 128)
        val key = Random.nextBytes(7)
        val head = byteArrayOf(salt.toByte(), (salt + 3).toByte(), (salt + 7).toByte(), (salt + padding.size).toByte())
        return head + padding + key + ByteArray(payload.size) { (payload[it].toInt() xor key[it % 7].toInt()).toByte() }
    }

    override fun close() = server.stop(0)
}
