// Stand-in for the request-protection vendor's closed core (org.sdk.internal.ShieldCore): it keeps
// the configs that init gets and counts a config's domain ready once its host resolves (DNS); a
// ready domain has a client token, which getHeaders, mergeHeaders, protect and the interceptor give.
package org.sdk.internal

import android.content.Context
import io.norvomex.sdk.ClientCallback
import io.norvomex.sdk.HeadersCallback
import io.norvomex.sdk.NorvoMexReadinessListener
import io.norvomex.sdk.Priority
import io.norvomex.sdk.RequestHeaderReason
import io.norvomex.sdk.config.Config
import io.norvomex.sdk.config.Method
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor

const val TOKEN_HEADER = "x-kpsdk-ct"
private const val NETWORK_NOT_AVAILABLE = 2
private const val NOT_READY = 1
private const val NOT_PROTECTED = 2

class ShieldCore(val context: Context, val priority: Priority, val getInstanceCall: Boolean) {
  val store = ShieldStore()
  @Volatile private var configs: List<Config> = emptyList()
  @Volatile private var listener: NorvoMexReadinessListener? = null

  fun init(userAgent: String, listener: NorvoMexReadinessListener?, vararg listConfigs: Config) {
    this.listener = listener
    update(userAgent, *listConfigs)
  }

  /** Takes the configs, then resolves each domain's host on the dispatcher and gives it a token. */
  fun update(userAgent: String, vararg listConfigs: Config) {
    configs = listConfigs.toList()
    store.tokens.clear()
    listener?.onInitialisationInProgress()
    dispatcher.execute {
      for (domain in configs.map { it.domain.lowercase() }.distinct()) {
        try {
          InetAddress.getByName(domain)
        } catch (e: UnknownHostException) {
          e.logError(LogEvent.InitException)
          listener?.onUnreachableServer(NETWORK_NOT_AVAILABLE)
          return@execute
        }
        store.tokens[domain] = UUID.randomUUID().toString()
      }
      listener?.onReady()
    }
  }

  fun dispose() {
    listener = null
    configs = emptyList()
    store.tokens.clear()
  }

  fun isReadyForDomain(domainname: String) = store.tokens.containsKey(domainname.lowercase())

  fun isReadyForAllDomains() = configs.isNotEmpty() && configs.all { isReadyForDomain(it.domain) }

  private fun headers(domainname: String): Map<String, String>? = store.tokens[domainname.lowercase()]?.let { mapOf(TOKEN_HEADER to it) }

  private fun protects(method: String, url: URL) = configs.any { config ->
    config.domain.equals(url.host, ignoreCase = true) &&
      (config.type == Method.ANY || config.type.name.equals(method, ignoreCase = true)) &&
      config.endpoints.any { config.isMatch(url.path, it) }
  }

  fun getHeaders(headersCallback: HeadersCallback) {
    if (!isReadyForAllDomains()) return headersCallback.onFailure(RequestHeaderReason(NOT_READY))
    headersCallback.onSuccess(configs.fold(emptyMap()) { all, config -> all + headers(config.domain)!! })
  }

  fun getHeaders(method: String, url: String, headersCallback: HeadersCallback) {
    val target = URL(url)
    if (!protects(method, target)) return headersCallback.onFailure(RequestHeaderReason(NOT_PROTECTED))
    headersCallback.onSuccess(headers(target.host) ?: return headersCallback.onFailure(RequestHeaderReason(NOT_READY)))
  }

  fun getHeaders(domainname: String): Map<String, String> = headers(domainname) ?: throw IllegalStateException("Not ready for $domainname")

  fun mergeHeaders(domainname: String, userHeader: Map<String, String>): Map<String, String> = userHeader + (headers(domainname) ?: emptyMap())

  fun protect(urlConnection: HttpURLConnection, callback: ClientCallback) {
    if (protects(urlConnection.requestMethod, urlConnection.url)) {
      val headers = headers(urlConnection.url.host) ?: return callback.onError("Token not ready")
      headers.forEach { (name, value) -> urlConnection.setRequestProperty(name, value) }
    }
    callback.onComplete(urlConnection)
  }

  /** Adds the headers to the protected requests that go through it. */
  fun obtainInterceptor(timeMs: Int?): Interceptor? = Interceptor { chain ->
    val request = chain.request()
    val headers = if (protects(request.method, request.url.toUrl())) headers(request.url.host) else null
    chain.proceed(headers?.let { request.newBuilder().apply { it.forEach { (name, value) -> header(name, value) } }.build() } ?: request)
  }

  /** A 428 answer means the protection refused the token: every domain gets a new one. */
  fun checkResponse(statusCode: Int, headers: Map<String, String>) {
    if (statusCode == 428) store.tokens.replaceAll { _, _ -> UUID.randomUUID().toString() }
  }
}

/** A response of a protected host: a new token in it replaces the host's token. */
class ParsedResponse(val host: String, val statusCode: Int, val token: String?)

class ShieldStore {
  val tokens = ConcurrentHashMap<String, String>()

  fun saveResponse(response: ParsedResponse) {
    val host = response.host.lowercase()
    if (response.token != null && tokens.containsKey(host)) tokens[host] = response.token
  }
}

object ResponseParser {
  fun parse(urlConnection: HttpURLConnection, store: ShieldStore) =
    ParsedResponse(urlConnection.url.host, urlConnection.responseCode, urlConnection.getHeaderField(TOKEN_HEADER))
}
