// Replacement for the stream host the player loads from: serves the files of a folder (HLS playlists)
// over HTTP on 127.0.0.1.
package com.amazonaws.ivs.cdn

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StreamServer(private val dir: File, port: Int = 0) : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
    createContext("/") { exchange ->
      val file = File(dir, exchange.requestURI.path.trimStart('/'))
      val found = file.isFile && file.canonicalPath.startsWith(dir.canonicalPath)
      val body = if (found) file.readBytes() else "not found".toByteArray()
      exchange.responseHeaders.add("Content-Type", if (file.extension == "m3u8") "application/vnd.apple.mpegurl" else "application/octet-stream")
      exchange.sendResponseHeaders(if (found) 200 else 404, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    start()
  }

  /** The address of the folder's root, e.g. http://127.0.0.1:8089/. */
  val url = "http://127.0.0.1:${server.address.port}/"

  override fun close() = server.stop(0)
}
