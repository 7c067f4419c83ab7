// ./start CALLS: runs the app under Robolectric, then each line of the calls file (see README).
package com.calmedex.mobile

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val calls = Calls(app, activity)
    File(System.getProperty("calls")).forEachLine { line ->
      try {
        calls.line(line)
      } catch (e: Exception) {
        println("!! ${e.javaClass.simpleName}: ${e.message} ($line)")
      }
    }
    calls.close()
  }
}
