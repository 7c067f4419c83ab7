// Stand-in for the ad-insertion server (session init, ad tracking and beacons), on 127.0.0.1.
package servers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * - POST /v1/session/PATH with a JSON object: a new session; answers its manifestUrl
 *   (/v1/master/PATH/index.m3u8?aws.sessionId=ID) and trackingUrl (/v1/tracking/PATH/ID).
 *   Any other POST, or a body that is no JSON object, is refused (404 / 400).
 * - GET /v1/tracking/...: answers the avails of [availsFile], read at each request: a tracking
 *   response ({"avails":[...], ...}) or a bare array of avails. "{server}" in it stands for this
 *   server's address, e.g. "{server}/beacon/impression".
 * - Any other GET (the beacons): answered 200 and printed.
 */
class AdInsertionServer(port: Int, private val availsFile: File, private val out: (String) -> Unit = ::println) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The session-init requests' bodies and the beacon GETs' paths with query, oldest first. */
    val sessionInits: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val beacons: MutableList<String> = Collections.synchronizedList(mutableListOf())

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        out("adserver on $url, avails from $availsFile")
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val target = exchange.requestURI.rawQuery?.let { "$path?$it" } ?: path
        when {
            exchange.requestMethod == "POST" && path.startsWith("/v1/session/") -> {
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                out("adserver session init POST $target $body")
                if (runCatching { Json.parseToJsonElement(body) as JsonObject }.isFailure) return answer(exchange, 400, "")
                sessionInits += body
                val stream = path.removePrefix("/v1/session/").trimEnd('/')
                val id = UUID.randomUUID().toString()
                answer(exchange, 200, buildJsonObject {
                    put("manifestUrl", "/v1/master/$stream/index.m3u8?aws.sessionId=$id")
                    put("trackingUrl", "/v1/tracking/$stream/$id")
                }.toString())
            }
            exchange.requestMethod == "GET" && path.startsWith("/v1/tracking/") -> {
                out("adserver tracking GET $target")
                val avails = Json.parseToJsonElement(availsFile.readText().replace("{server}", url))
                answer(exchange, 200, (if (avails is JsonArray) JsonObject(mapOf("avails" to avails)) else avails).toString())
            }
            exchange.requestMethod == "GET" -> {
                out("adserver beacon GET $target")
                beacons += target
                answer(exchange, 200, "")
            }
            else -> answer(exchange, 404, "")
        }
    }

    private fun answer(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
