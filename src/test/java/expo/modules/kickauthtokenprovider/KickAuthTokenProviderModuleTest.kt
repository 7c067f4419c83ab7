package expo.modules.kickauthtokenprovider

import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.security.KeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KickAuthTokenProviderModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}
  private val jwt = "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJ1c2VyIn0.c2lnbmF0dXJl"

  @Test
  fun setTokenThenGetTokenAnswersItStoredEncrypted() {
    calls.call("KickAuthTokenProvider", "setToken", jwt)
    assertEquals(jwt, calls.call("KickAuthTokenProvider", "getToken").value)
    val stored = app.getSharedPreferences("secure_auth_store", 0).all.values.joinToString()
    assertFalse(stored.contains(jwt))
    assertTrue(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("_androidx_security_master_key_"))
  }

  @Test
  fun setTokenNullRemovesIt() {
    calls.call("KickAuthTokenProvider", "setToken", jwt)
    calls.call("KickAuthTokenProvider", "setToken", null)
    assertNull(calls.call("KickAuthTokenProvider", "getToken").value)
  }

  @Test
  fun getTokenWithNothingStoredIsNull() {
    assertNull(calls.call("KickAuthTokenProvider", "getToken").value)
  }

  @Test
  fun getTokenFromBroadcastAppAnswersTheOtherAppsToken() {
    calls.line("""{"tokenProvider":"$jwt"}""")
    assertEquals(jwt, calls.call("KickAuthTokenProvider", "getTokenFromBroadcastApp").value)
  }

  @Test
  fun getTokenFromBroadcastAppWithoutTheProviderIsNull() {
    val answer = calls.call("KickAuthTokenProvider", "getTokenFromBroadcastApp")
    assertNull(answer.code)
    assertNull(answer.value)
  }
}
