package com.calmedex.mobile.kickappupdates

import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KickAppUpdatesTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}

  @After fun clear() = listOf("store.versionCode", "store.error", "play.services").forEach { System.clearProperty(it) }

  @Test
  fun constantsAsWritten() {
    assertEquals(
      mapOf("STORE_URL" to "https://play.google.com/store/apps/details?id=com.calmedex.mobile", "FETCH_UPDATES_URL" to null),
      calls.expo.constants("KickAppUpdates")
    )
  }

  @Test
  fun latestStoreVersionWithRawAvailability() {
    System.setProperty("store.versionCode", "120")
    assertEquals(mapOf("latestVersion" to 120, "updateAvailable" to 2), calls.call("KickAppUpdates", "getLatestStoreVersion").value)
  }

  @Test
  fun rejectsWithoutPlayServices() {
    System.setProperty("play.services", "missing")
    assertEquals("NO_PLAY_SERVICES", calls.call("KickAppUpdates", "getLatestStoreVersion").code)
  }

  @Test
  fun failedLookupRejectsWithItsMessageAsCode() {
    System.setProperty("store.error", "Install Error(-6)")
    val answer = calls.call("KickAppUpdates", "getLatestStoreVersion")
    assertEquals("Install Error(-6)", answer.code)
    assertEquals("UNKNOWN", answer.message)
  }
}
