// Replacement for Mux's beacon collector: an HTTPS server on 127.0.0.1 that takes the beacons posted
// to /e, prints and keeps their events; its own self-signed certificate is trusted by this process,
// and the system property mux.beaconDomain points the Mux SDK stand-in at it while it runs.
package com.mux.stats.collector

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.json.JSONObject

class MuxCollector(port: Int = 0, private val out: (String) -> Unit = ::println) : AutoCloseable {
  /** Every beacon event received, in order. */
  val events = CopyOnWriteArrayList<JSONObject>()
  private val server: HttpsServer
  val domain: String

  init {
    val password = "collector".toCharArray()
    val file = File.createTempFile("mux-collector", ".p12").apply { delete() }
    val keytool = ProcessBuilder(
      File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "collector",
      "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
      "-storetype", "PKCS12", "-keystore", file.path, "-storepass", String(password), "-keypass", String(password)
    ).redirectErrorStream(true).start()
    check(keytool.waitFor() == 0) { keytool.inputStream.bufferedReader().readText() }
    val keys = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
    file.delete()
    val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers
    server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
      httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
      createContext("/e") { exchange ->
        val beacon = JSONObject(exchange.requestBody.bufferedReader().readText())
        val received = beacon.optJSONArray("events")
        for (i in 0 until (received?.length() ?: 0)) {
          val event = received!!.getJSONObject(i)
          events += event
          out("mux beacon ${event.optString("e")} $event")
        }
        val answer = "{}".toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, answer.size.toLong())
        exchange.responseBody.use { it.write(answer) }
      }
      start()
    }
    domain = "127.0.0.1:${server.address.port}"
    trust(keys.getCertificate("collector") as X509Certificate)
    System.setProperty("mux.beaconDomain", domain)
  }

  /** HTTPS clients of this process trust the collector's certificate besides the usual ones. */
  private fun trust(certificate: X509Certificate) {
    val usual = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
      .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
    val manager = object : X509TrustManager {
      override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = usual.checkClientTrusted(chain, authType)

      override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        if (chain.firstOrNull() != certificate) usual.checkServerTrusted(chain, authType)
      }

      override fun getAcceptedIssuers() = usual.acceptedIssuers + certificate
    }
    HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, arrayOf(manager), null) }.socketFactory)
  }

  override fun close() {
    server.stop(0)
    if (System.getProperty("mux.beaconDomain") == domain) System.clearProperty("mux.beaconDomain")
  }
}
