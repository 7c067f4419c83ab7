package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lanmelix.android.ApiKeyNotFound
import com.lanmelix.android.ApiKeyRequired
import com.lanmelix.android.ClientTimeout
import com.lanmelix.android.Error
import com.lanmelix.android.Failed
import com.lanmelix.android.FingerprintResponse
import com.lanmelix.android.NetworkError
import com.lanmelix.android.RequestNotFound
import com.lanmelix.android.ResponseCannotBeParsed
import com.lanmelix.android.TooManyRequest
import com.lanmelix.android.UnknownError
import com.lanmelix.android.WrongRegion
import java.util.concurrent.TimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkResponseTest {
  private fun fetch(answer: String?) = FingerprintFetcher.fetchResponse(FingerprintJsonParser(answer?.toByteArray()))

  private fun error(outcome: Outcome<FingerprintResponse, Error>) = (outcome as Failure).payload

  @Test
  fun answerBecomesTheResponseAndErrorAnswersTheirMappedError() {
    val ok = fetch("""{"requestId":"r1","visitorId":"v1","visitorFound":true,"confidence":{"score":0.5}}""")
    assertEquals(FingerprintResponse("r1", "v1", true, 0.5), (ok as Success).value)

    val refused = error(fetch("""{"requestId":"r2","error":{"code":"public_api_key_not_found","message":"no such key"}}"""))
    assertTrue(refused is ApiKeyNotFound)
    assertEquals("r2" to "no such key", refused.eventId to refused.description)

    assertTrue(error(fetch(null)) is NetworkError)
    assertTrue(error(fetch("<html>")) is ResponseCannotBeParsed)
  }

  @Test
  fun errorCodesMapToTheirClassesAndDefaultTexts() {
    val factory = ErrorFactory()
    val cases = listOf(
      Triple("public_api_key_required", null, ApiKeyRequired::class.java) to "API key required",
      Triple("event_not_found", "gone", RequestNotFound::class.java) to "gone",
      Triple("too_many_requests", null, TooManyRequest::class.java) to "Too many requests, rate limit exceeded",
      Triple("failed", "ignored", Failed::class.java) to "Request failed",
      Triple("wrong_region", "ignored", WrongRegion::class.java) to "Wrong region",
      Triple("no_such_code", "ignored", UnknownError::class.java) to "Unknown error.",
    )
    for ((case, description) in cases) {
      val error = factory.createError(case.first, case.second, "r3")
      assertEquals(case.first, case.third to description, error.javaClass to error.description)
      assertEquals("r3", error.eventId)
    }
  }

  @Test
  fun networkErrorPastTheCallersTimeoutBecomesClientTimeout() {
    val context = RuntimeEnvironment.getApplication()
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val online = ShadowNetworkCapabilities.newInstance().also {
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    val slowFailure = RequestExecutor { _, _, _, _, _ -> Thread.sleep(150); ByteArrayHolder(null) }
    val requester = NetworkFingerprintRequester(slowFailure, connectivity, context)
    val request = RequestData("http://127.0.0.1:1", "key", null, null, null, { emptyList() }, emptyMap(), "", emptyList(), "")

    assertTrue(error(requester.createRequest(request, 50, {}, {})) is ClientTimeout)
    assertTrue(error(requester.createRequest(request, 5000, {}, {})) is NetworkError)
  }

  @Test
  fun blockOverItsTimeFailsWithTimeout() {
    val late = SafeCalls.safeWithTimeout(100) { while (true) { checkInterruption(); Thread.sleep(10) } }
    assertTrue((late as Failure).payload is TimeoutException)
    assertEquals(7, (SafeCalls.safeWithTimeout(1000) { 7 } as Success).value)
  }
}
