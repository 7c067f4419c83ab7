package com.calmedex.mobile

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirstModulesTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}

  private fun intervals() = calls.events.count { it.second == "onInterval" }

  @Test
  fun setIntervalSendsOnIntervalUntilCleared() {
    calls.call("KickTimers", "setInterval", "a", 40)
    calls.waitFor(200)
    val fired = intervals()
    assertTrue("fired $fired times", fired in 2..6)
    assertEquals(mapOf("intervalId" to "a"), calls.events.first().third)
    calls.call("KickTimers", "clearInterval", "a")
    calls.waitFor(120)
    assertTrue(intervals() <= fired + 1)
  }

  @Test
  fun destroyingTheHostStopsTheIntervals() {
    calls.call("KickTimers", "setInterval", "a", 40)
    calls.waitFor(100)
    calls.close()
    val fired = intervals()
    calls.waitFor(200)
    assertTrue(intervals() <= fired + 1)
  }

  @Test
  fun clearIntervalOfAnIdNeverSetIsHarmless() {
    val answer = calls.call("KickTimers", "clearInterval", "never-set")
    assertEquals(null, answer.code)
  }

  @Test
  fun orientationLockFollowsAccelerometerRotation() {
    Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
    assertEquals("UNLOCKED", calls.call("KickMiscLib", "getSystemOrientationLockState").value)
    Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
    assertEquals("LOCKED", calls.call("KickMiscLib", "getSystemOrientationLockState").value)
  }

  @Test
  fun airplayAnswersAsWritten() {
    assertEquals("NOT_IMPLEMENTED", calls.call("KickAirplayPlayer", "getStatus").value)
    assertEquals("NOT_IMPLEMENTED", calls.call("KickAirplayPlayer", "load", "any").value)
    assertEquals(null, calls.call("KickAirplayPlayer", "play").value)
  }

  @Test
  fun aMissingArgumentRejectsBeforeTheFunctionRuns() {
    assertEquals("ERR_NULL_ARGUMENT", calls.call("KickTimers", "setInterval", "a").code)
  }
}
