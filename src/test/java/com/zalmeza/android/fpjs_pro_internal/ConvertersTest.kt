package com.zalmeza.android.fpjs_pro_internal

import android.content.ContextWrapper
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType
import com.zalmeza.android.fpjs_pro_internal.ScreenRecordingDetector.ThreadIdHolder
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.concurrent.TimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConvertersTest {
  private fun type(result: MappedResult<*>) = (result as MappedResult.ErrorResult).errorType
  private fun value(result: MappedResult<*>) = (result as MappedResult.ValueResult<*>).value

  private fun entry(source: String?, start: Long?, end: Long?) =
    RecordEntry("l", source, 1, 2, start, 3L, 4L, 5L, 6L, end)

  private class FakeCertificate(private val bytes: ByteArray?) : Certificate("X.509") {
    override fun getEncoded() = bytes ?: throw CertificateEncodingException()
    override fun verify(key: PublicKey?) {}
    override fun verify(key: PublicKey?, sigProvider: String?) {}
    override fun toString() = ""
    override fun getPublicKey(): PublicKey? = null
  }

  @Test
  fun eachFailureBecomesItsErrorType() {
    val deep = RuntimeException(RuntimeException(LibraryException()))
    assertEquals(
      listOf(ErrorType.UnspecifiedError, ErrorType.UnspecifiedError, ErrorType.Timeout),
      listOf(LibraryException(), RuntimeException(LibraryException()), deep).map { type(AutofillHintConverter.toResponse(Failure(it))) }
    )
    assertEquals(
      listOf(ErrorType.UnspecifiedError, ErrorType.Cancelled, ErrorType.InternalError, ErrorType.Timeout),
      listOf(
        ProviderDigestReader.Lookup.Loading, ProviderDigestReader.Lookup.NoCursor,
        ProviderDigestReader.Lookup.Pending, ProviderDigestReader.Lookup.Failure
      ).map { type(CacheLineOutcomeConverter.toResponse(it)) }
    )
    assertEquals("d", value(CacheLineOutcomeConverter.toResponse(ProviderDigestReader.Lookup.Digest("d"))))
    assertEquals(ErrorType.UnspecifiedError, type(IndexMapOutcomeConverter.toOutcome(Success(Payload(null)))))
    assertEquals(0, value(IndexMapOutcomeConverter.toOutcome(Success(Payload(0)))))
    assertEquals(ErrorType.Timeout, type(IndexMapOutcomeConverter.toOutcome(Failure(LibraryException()))))
    assertEquals(ErrorType.Timeout, type(VelocityEdgeConverter.toOutcome(Failure(LibraryException()))))
    assertEquals(ErrorType.Timeout, type(RangeFlagConverter.toOutcome(null)))
    assertEquals(false, value(RangeFlagConverter.toOutcome(false)))
    assertEquals(ErrorType.UnspecifiedError, type(RecordEntriesConverter.toPayload(Success(emptyList()))))
    assertEquals(ErrorType.Timeout, type(RecordEntriesConverter.toPayload(Failure(IllegalStateException()))))
    assertEquals(ErrorType.Fallback, type(LineListResolver.resolve(Failure(IllegalStateException()))))
  }

  @Test
  fun scrollStyleVariantFollowsTheFailureKind() {
    val styles = listOf(Success(false), Failure(Mode.Kind.Allow), Failure(Mode.Kind.Block)).map { ScrollStyle.fromResult(it) }
    assertEquals(listOf(false, null, null), styles.map { it.enabled })
    assertEquals(listOf(StyleBase.Variant.Primary, StyleBase.Variant.Tertiary, StyleBase.Variant.Secondary), styles.map { it.variant })
  }

  @Test
  fun recordEntriesCountSourcesTakeTheLatestEntrysDurationAndKeepOrder() {
    val list = listOf(entry("a", 1L, 5L), entry(null, 2L, null), entry("c", 4L, 9L), entry("d", 0L, 9L))
    @Suppress("UNCHECKED_CAST")
    val map = value(RecordEntriesConverter.toPayload(Success(list))) as Map<String, Any?>
    assertEquals(3, map[StringTable.NonNullCount.readTableEntry()])
    // The first entry with the greatest end time wins: 9 - 4.
    assertEquals(5L, map[StringTable.LastTimestamp.readTableEntry()])
    val el = map["el"] as List<Map<String, Any?>>
    assertEquals(listOf("a", null, "c", "d"), el.map { it[StringTable.EntryStateB.readTableEntry()] })
    assertEquals(9L, el[2][StringTable.EntryValue.readTableEntry()])
    assertEquals(2, el[0][StringTable.EntryFlags.readTableEntry()])
  }

  @Test
  fun lineListResolverDropsBlankLinesThenDuplicates() {
    val sep = StringTable.JoinSeparator.readTableEntry()
    val result = LineListResolver.resolve(Success(listOf("x\n \ny\n", "x\ny", "z")))
    assertEquals(listOf("x${sep}y", "z"), value(result))
  }

  @Test
  fun cpuInfoParserDropsProcessorAndPerCoreSpeedKeysInAnyCase() {
    val info = CpuInfo.create(
      listOf("Processor" to "0", "Hardware" to "h", "BogoMIPS" to "1"),
      listOf(listOf("processor" to "0", "BogoMIPS" to "2", "CPU MHz" to "3", "features" to "f"))
    )
    val parsed = CpuInfoParser(info).getValue()
    assertEquals(listOf("Hardware" to "h", "BogoMIPS" to "1"), parsed.commonInfo)
    assertEquals(listOf(listOf("processor" to "0", "features" to "f")), parsed.perProcessorInfo)
  }

  @Test
  fun processRunnerGivesStdoutOrFailsOnNonzeroExitAndAfterASecond() {
    assertEquals("hi\n", (ProcessRunner.runCommand(listOf("echo", "hi")) as Success).value)
    val exit = ProcessRunner.runCommand(listOf("sh", "-c", "exit 3")) as Failure
    assertEquals(Exception::class.java, exit.payload.javaClass)
    val started = System.nanoTime()
    assertTrue((ProcessRunner.runCommand(listOf("sleep", "5")) as Failure).payload is TimeoutException)
    assertTrue(System.nanoTime() - started < 4_000_000_000L)
  }

  @Test
  fun certificateDigestPrefixesEachCertificateWithItsLittleEndianLength() {
    val on = SignalSnapshot(false, 0, 0, 0, false, 0, 0, 0, true, false, 0, 0, false, false)
    val certs = ReflectionInvoker2(arrayOf(FakeCertificate(byteArrayOf(1, 2, 3)), FakeCertificate(byteArrayOf(9))))
    val expected = java.util.Base64.getEncoder().encodeToString(byteArrayOf(3, 0, 0, 0, 1, 2, 3, 1, 0, 0, 0, 9))
    assertEquals(expected, value(CertificateDigest.computeDigest(certs, on)))
    assertEquals(ErrorType.Other, type(CertificateDigest.computeDigest(ReflectionInvoker2(arrayOf(FakeCertificate(null))), on)))
    assertEquals(ErrorType.UnspecifiedError, type(CertificateDigest.computeDigest(certs, on.copy(isThirdFlag = false))))
  }

  @Test
  fun screenRecordingDetectorIsBlockedWithoutAnApplicationContext() {
    val notAnApplication = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
      override fun getApplicationContext() = this
    }
    assertEquals(ThreadIdHolder.Blocked, (ScreenRecordingDetector(notAnApplication).getState() as Failure).payload)
  }
}
