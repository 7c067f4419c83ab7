// Stand-in for the video analytics server (config, sampling and event ingest), on 127.0.0.1.
package servers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Collections
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * - GET /beacon/v3/config?configuration_id=ID: answers the config of [configFile], read at each
 *   request, with "{server}" in it standing for this server's address (so its endpoints point
 *   back here) and configuration_id set to ID. When the file has a "dz_extra" object, it is left
 *   out of the body and sent as the base64 JSON header dz-extra, its time_sync filled with this
 *   server's time unless the file gives one. A request without an id answers 400.
 * - POST /sampling with {configuration_id, app_session_id, rates}: answers {threshold} for the
 *   app session: [threshold] when set, else a number in (0, 1) drawn from the session id, the same
 *   for every request of that session.
 * - POST /ingest with a JSON array of events: records them and prints each one's name and fields.
 * - [failNext] makes the next requests to a path answer an error status (429, 5xx).
 */
class AnalyticsServer(
    port: Int,
    private val configFile: File,
    private val threshold: Double? = null,
    private val out: (String) -> Unit = ::println,
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Every request as "METHOD path?query", and when it was received (ms), oldest first. */
    val requests: MutableList<Pair<String, Long>> = Collections.synchronizedList(mutableListOf())

    /** The events received, as sent, oldest first. */
    val events: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    private val failures = mutableMapOf<String, MutableList<Int>>()

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        out("analytics on $url, config from $configFile")
    }

    /** The next [times] requests to [path] answer [status]. */
    fun failNext(path: String, status: Int, times: Int = 1) = synchronized(failures) {
        failures.getOrPut(path) { mutableListOf() } += List(times) { status }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery
        requests += "${exchange.requestMethod} $path${query?.let { "?$it" } ?: ""}" to System.currentTimeMillis()
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        synchronized(failures) { failures[path]?.removeFirstOrNull() }?.let { status ->
            out("analytics ${exchange.requestMethod} $path answered $status")
            return answer(exchange, status, "")
        }
        when {
            exchange.requestMethod == "GET" && path == "/beacon/v3/config" -> config(exchange, query)
            exchange.requestMethod == "POST" && path == "/sampling" -> sampling(exchange, body)
            exchange.requestMethod == "POST" && path == "/ingest" -> ingest(exchange, body)
            else -> answer(exchange, 404, "")
        }
    }

    private fun config(exchange: HttpExchange, query: String?) {
        val id = query?.split('&')?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == "configuration_id" }?.getOrNull(1)
        if (id.isNullOrEmpty()) return answer(exchange, 400, "")
        val file = Json.parseToJsonElement(configFile.readText().replace("{server}", url)).jsonObject
        val extra = file["dz_extra"] as? JsonObject
        extra?.let {
            val withTime = if (it.containsKey("time_sync")) it else
                JsonObject(it + ("time_sync" to JsonPrimitive(System.currentTimeMillis().toString())))
            exchange.responseHeaders.add("dz-extra", Base64.getEncoder().encodeToString(withTime.toString().toByteArray()))
        }
        out("analytics config $id${if (extra != null) " with dz-extra" else ""}")
        answer(exchange, 200, JsonObject(file - "dz_extra" + ("configuration_id" to JsonPrimitive(id))).toString())
    }

    private fun sampling(exchange: HttpExchange, body: String) {
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        val session = request?.get("app_session_id")?.jsonPrimitive?.content ?: return answer(exchange, 400, "")
        val rates = request["rates"]?.jsonArray?.mapNotNull { it.jsonPrimitive.doubleOrNull }.orEmpty()
        val drawn = threshold ?: ((session.hashCode().toLong() and 0x7fffffff) % 999 + 1) / 1000.0
        out("analytics sampling session $session rates $rates -> threshold $drawn, kept rates ${rates.filter { it >= drawn }}")
        answer(exchange, 200, buildJsonObject { put("threshold", drawn) }.toString())
    }

    private fun ingest(exchange: HttpExchange, body: String) {
        val batch = runCatching { Json.parseToJsonElement(body).jsonArray }.getOrNull() ?: return answer(exchange, 400, "")
        batch.forEach { item ->
            val dto = item.jsonObject
            val event = dto["event"]?.jsonObject
            events += dto
            val fields = dto.filterValues { it.hasContent() } - "event"
            out("analytics event ${event?.get("type")?.jsonPrimitive?.content} " +
                JsonObject(fields + listOfNotNull(event?.get("metrics")?.let { "metrics" to it }, event?.get("attributes")?.let { "attributes" to it })))
        }
        answer(exchange, 200, "{}")
    }

    private fun JsonElement.hasContent() = when (this) {
        is JsonObject -> size > 0
        is JsonArray -> size > 0
        is JsonPrimitive -> content.isNotEmpty()
    }

    private fun answer(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
