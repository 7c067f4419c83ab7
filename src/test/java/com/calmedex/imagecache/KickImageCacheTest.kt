package com.calmedex.imagecache

import android.content.Context
import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.io.File
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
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
class KickImageCacheTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val calls = Calls(app, activity) {}
  // okhttp's MockWebServer 4.12 clashes with the okhttp 5 that ktor brings, so the JDK's server answers.
  private var status = 200
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { ex ->
      ex.sendResponseHeaders(status, if (status == 200) 3 else -1)
      ex.responseBody.use { if (status == 200) it.write(byteArrayOf(1, 2, 3)) }
    }
    start()
  }

  @After fun stop() = server.stop(0)

  private fun cache(status: Int): Calls.Answer {
    this.status = status
    return calls.call("KickImageCache", "cacheImage", "http://127.0.0.1:${server.address.port}/img.png")
  }

  private fun cached() = File((cache(200).value as Map<*, *>)["localPath"] as String)

  @Test
  fun folderIdIsStoredSoTheNextStartUsesTheOther() {
    assertEquals(mapOf("CACHE_FOLDER" to "ImageCacheV31"), calls.expo.constants("KickImageCache"))
    assertEquals(1, app.getSharedPreferences("ABCacheId", Context.MODE_PRIVATE).getInt("ABCacheId", 0))
    assertEquals(mapOf("CACHE_FOLDER" to "ImageCacheV32"), Calls(app, activity) {}.expo.constants("KickImageCache"))
  }

  @Test
  fun cacheImageSavesTheDownloadInTheCacheFolder() {
    val file = cached()
    assertEquals(File(app.filesDir, "ImageCacheV31"), file.parentFile)
    assertTrue(file.readBytes().contentEquals(byteArrayOf(1, 2, 3)))
  }

  @Test
  fun cacheImageRejectsAnythingButOk() {
    val answer = cache(204)
    assertEquals("BAD_SERVER_RESPONSE", answer.code)
    assertEquals("Bad server response, status code: 204", answer.message)
  }

  @Test
  fun cacheImageRejectsAMalformedUrl() {
    val answer = calls.call("KickImageCache", "cacheImage", "no scheme")
    assertEquals("BAD_URL", answer.code)
    assertEquals("Invalid URL: no scheme", answer.message)
  }

  @Test
  fun deleteFromPathDeletesACachedFile() {
    val file = cached()
    val answer = calls.call("KickImageCache", "deleteFromPath", file.path)
    assertEquals(null, answer.code)
    assertFalse(file.exists())
  }

  @Test
  fun deleteFromPathRejectsOutsideOrMissing() {
    val outside = File(app.filesDir, "other").apply { writeText("x") }
    for (path in listOf(outside.path, File(app.filesDir, "ImageCacheV31/none").path)) {
      val answer = calls.call("KickImageCache", "deleteFromPath", path)
      assertEquals(path, "FILE_DELETION_FAILED", answer.code)
      assertEquals("Could not delete file at path: $path", answer.message)
    }
    assertTrue(outside.exists())
  }

  @Test
  fun removePreviousCacheDeletesTheOtherFolderOnly() {
    val current = cached()
    val previous = File(app.filesDir, "ImageCacheV32/old").apply { parentFile!!.mkdirs(); writeText("x") }
    val answer = calls.call("KickImageCache", "removePreviousCache")
    assertEquals(null, answer.code)
    assertEquals(null, answer.value)
    assertFalse(previous.parentFile!!.exists())
    assertTrue(current.exists())
  }

  @Test
  fun removeOldLibCacheAnswersNothing() {
    val answer = calls.call("KickImageCache", "removeOldLibCache")
    assertEquals(null, answer.code)
    assertEquals(null, answer.value)
  }
}
