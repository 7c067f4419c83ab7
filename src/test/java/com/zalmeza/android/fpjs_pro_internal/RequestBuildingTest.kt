package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestBuildingTest {
  private fun key(entry: StringTable) = entry.readTableEntry()
  private fun value(result: MappedResult<*>) = (result as MappedResult.ValueResult<*>).value

  private fun request(visitorId: String?, sessionId: String?, tag: String, params: List<BodyParam<*>> = emptyList()) = RequestData(
    "http://127.0.0.1:1/?a=1", "key", visitorId, "", sessionId, { params },
    mapOf("android_id" to "x"), "t", listOf("rn" to "1.0"), tag,
  )

  @Test
  fun bodyGivesIdsAStatusMinusOneWhenMissingAndDropsAnEmptyTag() {
    val status = key(StringTable.LineHeight)
    val body = request(null, "s1", "").getParams(ReflectionInvoker2(arrayOf()))
    assertEquals("key", body[key(StringTable.ClientIdKey)])
    assertEquals(mapOf(status to -1), body[key(StringTable.VisitorIdKey)])
    // An empty id counts as missing, like null.
    assertEquals(mapOf(status to -1), body[key(StringTable.RequestIdKey)])
    assertEquals(mapOf(status to 0, key(StringTable.Format) to "s1"), body[key(StringTable.SessionIdKey)])
    assertTrue(key(StringTable.RequestTagKey) !in body)
    assertEquals(mapOf("android_id" to "x"), body[key(StringTable.ExtraParamsKey)])
    assertEquals(listOf("rn/1.0"), body[key(StringTable.IntegrationPairsKey)])
  }

  @Test
  fun providerParamsComeLastAndTheUrlKeepsItsQuery() {
    val param = object : BodyParam<String> {
      override fun name() = key(StringTable.ClientIdKey)
      override fun value() = "replaced"
    }
    val req = request("v1", null, "tag", listOf(param))
    val body = req.getParams(ReflectionInvoker2(arrayOf()))
    assertEquals("replaced", body[key(StringTable.ClientIdKey)])
    assertEquals("tag", body[key(StringTable.RequestTagKey)])
    val url = Uri.parse(req.url)
    assertEquals("1", url.getQueryParameter("a"))
    assertEquals("key", url.getQueryParameter(key(StringTable.NumClusters)))
    assertEquals("${key(StringTable.PathPrefix)}/t", url.getQueryParameter(key(StringTable.PageCount)))
  }

  @Test
  fun builderSplitsCpuPairsAndTreatsZeroAndEmptyAsMissingButNotAnEmptyList() {
    val info = CpuInfo.create(listOf("hw" to "h"), listOf(listOf("a" to "1", "b" to "2"), listOf("a" to "1", "b" to "3")))
    @Suppress("UNCHECKED_CAST")
    val map = value(RequestBuilders.buildPairGroupsRequest(CpuInfoParser(info))) as Map<String, Any?>
    assertEquals(mapOf("hw" to "h"), map[key(StringTable.PairsKey)])
    assertEquals(mapOf("a" to "1"), map[key(StringTable.SharedPairsKey)])
    assertEquals(listOf(mapOf("b" to "2"), mapOf("b" to "3")), map[key(StringTable.RemainingPairsKey)])
    val missing = listOf(
      RequestBuilders.buildLongRequest(LongValue(0)), RequestBuilders.buildStringRequest(StringValue("")),
      RequestBuilders.buildPairGroupsRequest(CpuInfoParser(CpuInfo.EMPTY)), RequestBuilders.buildIntRequest(null),
    )
    assertEquals(List(4) { ErrorType.Missing }, missing.map { (it as MappedResult.ErrorResult).errorType })
    assertEquals(7L, value(RequestBuilders.buildLongRequest(LongValue(7))))
    assertEquals(emptyList<Any?>(), value(RequestBuilders.buildRecordListRequest(RecordListValue(emptyList()))))
  }

  @Test
  fun recordCodecRoundTripsAndFailsWholeOnABadElement() {
    val codec = RecordJsonCodec()
    val entry = RecordEntry("l", null, 1, 2, 3L, 4L, null, 6L, 7L, 8L)
    val bytes = (codec.toJsonBytes(listOf(entry)) as Success).value
    assertEquals(listOf(entry), (codec.fromJsonBytes(bytes) as Success).value)
    // Without the count key the entry keeps count 0; a missing key reads as null.
    val bare = (codec.fromJsonBytes("[{}]".toByteArray()) as Success).value.single()
    assertEquals(0, bare.count)
    assertNull(bare.label)
    assertTrue(codec.fromJsonBytes("[{}, 1]".toByteArray()) is Failure)
  }
}
