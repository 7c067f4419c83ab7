package com.calmedex.mobile.kickivsplayerv2

import com.mux.stats.sdk.muxstats.INetworkRequest
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable
import java.util.concurrent.Executors
import org.json.JSONObject

private class MuxAnalyticsNetworkRequest : INetworkRequest {
  /**
   * Each request runs on a pool thread, so callbacks never run on the caller's thread.
   */
  private val executor = Executors.newCachedThreadPool()

  override fun get(url: URL) {
    executor.execute {
      val connection = (url.openConnection() as HttpURLConnection).apply {
        requestMethod = "GET"
        connectTimeout = NETWORK_TIMEOUT_MS
        readTimeout = NETWORK_TIMEOUT_MS
      }

      // Reading the input stream is what sends the request; the response body is discarded.
      connection.inputStream.close()
      connection.disconnect()
    }
  }

  override fun post(url: URL, body: JSONObject, headers: Hashtable<String, String>) {
    // No completion is passed, so the result of this post is dropped.
    post(url, body.toString(), headers)
  }

  override fun postWithCompletion(
    domain: String,
    envKey: String,
    body: String,
    headers: Hashtable<String, String>,
    callback: INetworkRequest.IMuxNetworkRequestsCompletion
  ) {
    post(createBeaconUrl(domain, envKey), body, headers) { success, _ ->
      callback.onComplete(success)
    }
  }

  override fun postWithCompletion(
    domain: String,
    envKey: String,
    body: String,
    headers: Hashtable<String, String>,
    callback: INetworkRequest.IMuxNetworkRequestsCompletion2
  ) {
    post(createBeaconUrl(domain, envKey), body, headers) { success, responseHeaders ->
      callback.onComplete(success, responseHeaders)
    }
  }

  // A domain starting with "." is a suffix that gets the environment key prepended as subdomain
  private fun createBeaconUrl(domain: String, envKey: String): URL {
    // Example: domain ".example.com" with envKey "abc" gives host "abc.example.com".
    val host = if (domain.startsWith(".")) "$envKey$domain" else domain
    return URL("https://$host/e")
  }

  private fun post(
    url: URL,
    jsonString: String,
    headers: Hashtable<String, String>,
    onComplete: ((Boolean, Map<String, List<String>?>?) -> Unit)? = null
  ) {
    executor.execute {
      var responseHeaders: Map<String, List<String>?>? = null
      // Any exception while connecting, writing or reading turns into false, and the callback
      // still runs.
      val success = runCatching {
        val connection = (url.openConnection() as HttpURLConnection).apply {
          requestMethod = "POST"
          connectTimeout = NETWORK_TIMEOUT_MS
          readTimeout = NETWORK_TIMEOUT_MS
          doOutput = true
          setRequestProperty("Content-Type", "application/json")
          setRequestProperty("Accept", "application/json")
          // Caller headers come last, so they override the Content-Type and Accept defaults.
          headers.forEach { setRequestProperty(it.key, it.value) }
        }

        // The body must be written before reading responseCode, which completes the exchange.
        OutputStreamWriter(connection.outputStream).use { writer -> writer.write(jsonString) }
        (connection.responseCode in 200..299).also {
          // Headers are read before disconnect so they stay available to the callback.
          responseHeaders = connection.headerFields
          connection.disconnect()
        }
      }.getOrDefault(false)

      onComplete?.invoke(success, responseHeaders)
    }
  }

  private companion object {
    const val NETWORK_TIMEOUT_MS = 10_000
  }
}
