// Part of the local server replacements (the ad-insertion and analytics servers): a JSON answer.
package servers

import com.sun.net.httpserver.HttpExchange

internal fun answer(exchange: HttpExchange, status: Int, body: String) {
    val bytes = body.toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json")
    exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
}
