package com.lanmelix.reactnative

import android.provider.Settings
import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servers.IdentificationServer

@RunWith(RobolectricTestRunner::class)
class RNFingerprintTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}
  private val printed = Collections.synchronizedList(mutableListOf<String>())
  private val servers = mutableListOf<IdentificationServer>()

  private fun serve(delayMs: Long = 0) = IdentificationServer(0, "test-key", delayMs) { printed += it }.also {
    servers += it
    System.setProperty("fingerprint.endpoint", it.url)
  }

  private fun configure(key: String = "test-key", integrations: List<Any> = emptyList()) =
    calls.call("RNFingerprint", "configure", key, "us", integrations, false, 1.0, null, null)

  private fun visitorId() = (calls.call("RNFingerprint", "getVisitorData", null, null, null).value as Map<*, *>)["visitorId"]

  @After
  fun stop() {
    servers.forEach { it.close() }
    System.clearProperty("fingerprint.endpoint")
    calls.close()
  }

  @Test
  fun sameDeviceGetsTheSameVisitorIdAndANewRequestId() {
    serve()
    configure()
    val first = calls.call("RNFingerprint", "getVisitorData", null, null, null).value as Map<*, *>
    val second = calls.call("RNFingerprint", "getVisitorData", null, null, null).value as Map<*, *>
    assertTrue(first["visitorId"].toString().isNotEmpty())
    assertEquals(first["visitorId"], second["visitorId"])
    assertNotEquals(first["requestId"], second["requestId"])
  }

  @Test
  fun theVisitorIdFollowsTheDeviceNotTheIntegrations() {
    serve()
    configure(integrations = listOf(listOf("calmedex-app", "7.3")))
    val first = visitorId()
    configure(integrations = listOf(listOf("calmedex-app", "7.4")))
    assertEquals(first, visitorId())
    Settings.Secure.putString(app.contentResolver, "android_id", "5f2c0e9a7b3d4411")
    assertNotEquals(first, visitorId())
  }

  @Test
  fun theTagReachesTheServer() {
    serve()
    configure()
    calls.call("RNFingerprint", "getVisitorData", mapOf("tag" to mapOf("screen" to "login")), null, null)
    assertTrue(printed.toString(), printed.any { "{\"screen\":\"login\"}" in it })
  }

  @Test
  fun anEmptyKeyRejectsWithApiKeyRequiredAndAWrongOneWithApiKeyNotFound() {
    serve()
    configure("")
    assertEquals("ApiKeyRequired", calls.call("RNFingerprint", "getVisitorData", null, null, null).code)
    configure("wrong-key")
    val answer = calls.call("RNFingerprint", "getVisitorData", null, null, null)
    assertEquals("ApiKeyNotFound", answer.code)
    assertEquals("API key not found", answer.message)
  }

  @Test
  fun aServerSlowerThanTheTimeoutRejectsWithClientTimeout() {
    serve(delayMs = 2_000)
    configure()
    assertEquals("ClientTimeout", calls.call("RNFingerprint", "getVisitorData", null, null, 300.0).code)
  }
}
