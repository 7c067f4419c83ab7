package com.calmedex.mobile.capacitorauthmigrator

import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.io.File
import java.security.KeyStore
import java.util.Base64
import javax.crypto.Cipher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CapacitorAuthMigratorModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}
  private val keyFile = "example/cap_sec.p12"
  private val alias = "com.calmedex.mobile_cap_sec"

  /** The token as the other app stored it: RSA/PKCS1 blocks of at most 245 bytes each, in Base64. */
  private fun encrypted(text: String): String {
    val keys = KeyStore.getInstance("PKCS12").apply { File(keyFile).inputStream().use { load(it, "example".toCharArray()) } }
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, keys.getCertificate(alias).publicKey) }
    val blocks = text.toByteArray().toList().chunked(245).map { cipher.doFinal(it.toByteArray()) }
    return Base64.getEncoder().encodeToString(blocks.reduce { a, b -> a + b })
  }

  private fun useKeyFile() {
    System.setProperty("androidkeystore.file", keyFile)
    System.setProperty("androidkeystore.password", "example")
  }

  private fun storeToken(base64: String) = calls.line("""{"prefs":"cap_sec","values":{"token":"$base64"}}""")

  @After
  fun forgetKeyFile() {
    System.clearProperty("androidkeystore.file")
    System.clearProperty("androidkeystore.password")
  }

  @Test
  fun getCapAuthTokenDecryptsTheStoredTokenBlockByBlock() {
    val token = "a".repeat(150) + "é".repeat(100)
    useKeyFile()
    storeToken(encrypted(token))
    assertEquals(token, calls.call("CapacitorAuthMigrator", "getCapAuthToken").value)
  }

  @Test
  fun getCapAuthTokenWithNoStoredTokenIsNull() {
    useKeyFile()
    assertNull(calls.call("CapacitorAuthMigrator", "getCapAuthToken").value)
  }

  @Test
  fun getCapAuthTokenWithNoKeyIsNull() {
    storeToken(encrypted("token"))
    val answer = calls.call("CapacitorAuthMigrator", "getCapAuthToken")
    assertNull(answer.code)
    assertNull(answer.value)
  }
}
