package com.alnevio

import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlneVioModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}

  @Test
  fun blockNativeMainThreadResolvesAfterBlockingTheMainThread() {
    val before = System.currentTimeMillis()
    val answer = calls.call("AlneVio", "blockNativeMainThread", 300)
    assertNull(answer.code)
    assertTrue(System.currentTimeMillis() - before >= 300)
  }

  @Test
  fun crashNativeMainThreadThrowsOnTheMainThreadWithTheMessage() {
    val crash = assertThrows(RuntimeException::class.java) { calls.call("AlneVio", "crashNativeMainThread", "boom") }
    assertEquals("boom", crash.message)
  }
}
