package expo.modules.kasada

import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import io.norvomex.sdk.NorvoMex
import io.norvomex.sdk.config.Config
import io.norvomex.sdk.config.Method
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KasadaTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}

  private fun start(host: String) = calls.call("Kasada", "start", "app/1.0", host, listOf("/api/login", "/api/v2/*")).value

  @After
  fun close() = calls.close()

  @Test
  fun startIsReadyAndLaterStartsAnswerTheStoredResult() {
    val ready = mapOf("state" to "ready", "reason" to null, "details" to null)
    assertEquals(ready, start("localhost"))
    assertEquals(ready, start("nonexistent.invalid"))
  }

  @Test
  fun getHeadersAnswersTheProtectionHeaders() {
    start("localhost")
    val headers = calls.call("Kasada", "getHeaders").value as Map<*, *>
    assertEquals(setOf("x-kpsdk-ct"), headers.keys)
    assertTrue((headers["x-kpsdk-ct"] as String).isNotEmpty())
  }

  @Test
  fun unresolvableHostIsUnavailableAndAStartMayTryAgain() {
    assertEquals(mapOf("state" to "unavailable", "reason" to "NETWORK_NOT_AVAILABLE", "details" to null), start("nonexistent.invalid"))
    val notReady = calls.call("Kasada", "getHeaders")
    assertEquals("Error" to "NOT_READY (1)", notReady.code to notReady.message)
    assertEquals("ready", (start("localhost") as Map<*, *>)["state"])
  }

  @Test
  fun getHeadersBeforeStartRejects() {
    // The SDK is one per process: an earlier test's start is undone first.
    NorvoMex.dispose()
    val answer = calls.call("Kasada", "getHeaders")
    assertEquals("ERR_UNEXPECTED" to "Mobile Shield Not Initialized.", answer.code to answer.message)
  }

  @Test
  fun aStarBeforeAQuestionMarkSpansSeveralCharacters() {
    val config = Config.create(Method.ANY, "localhost")
    assertTrue(config.isMatch("/api/v2/login", "/api/*?login"))
    assertTrue(config.isMatch("/api/v2/x", "/api/*?"))
    assertFalse(config.isMatch("/api/", "/api/*?"))
  }
}
