package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType
import com.zalmeza.android.fpjs_pro_internal.LongResultMapper.toStringResult
import com.zalmeza.android.fpjs_pro_internal.StringResultMapper.toStringResult
import org.junit.Assert.assertEquals
import org.junit.Test

class StringLongMappersTest {
  private fun errorType(result: MappedResult<*>) = (result as MappedResult.ErrorResult).errorType
  private fun value(result: MappedResult<*>) = (result as MappedResult.ValueResult<*>).value

  @Test
  fun failureKindPicksTheErrorType() {
    val wrappedTwice = RuntimeException(RuntimeException(LibraryException()))
    for (mapper in listOf(StringResultMapper::mapResult, StringErrorMapper::mapResult, StringFailureMapper::mapResult)) {
      assertEquals("v", value(mapper(Success("v"))))
      assertEquals(ErrorType.UnspecifiedError, errorType(mapper(Failure(LibraryException()))))
      assertEquals(ErrorType.UnspecifiedError, errorType(mapper(Failure(IllegalStateException(LibraryException())))))
      assertEquals(ErrorType.Generic, errorType(mapper(Failure(wrappedTwice))))
      assertEquals(ErrorType.Generic, errorType(mapper(Failure(IllegalStateException()))))
    }
    val lost = StringResultMapper.map(Failure(LibraryException()))
    assertEquals(ErrorType.UnknownError, errorType(lost))
    assertEquals((StringResultMapper.map(Success("v")) as MappedResult.ValueResult<*>).name, (lost as MappedResult.ErrorResult).name)
    assertEquals(ErrorType.UnknownError, errorType(StringResultMapper4.mapResult(Failure(LibraryException()))))
    assertEquals(ErrorType.UnspecifiedError, errorType(StringResultMapper2.map(Failure(AudioModeResolver.Outcome.Empty))))
    assertEquals(7, value(StringResultMapper2.map(Success(7))))
  }

  @Test
  fun emptyStringsAreMissingButBlankOnesAreValues() {
    val cases = listOf<Pair<(String?) -> MappedResult<String>, ErrorType>>(
      { s: String? -> s.toStringResult() } to ErrorType.Other,
      StringResultFactory::fromString to ErrorType.UnspecifiedError,
      NonEmptyStringResultFactory::fromString to ErrorType.UnknownError,
      StringResultFactory2::fromNonBlank to ErrorType.UnknownError,
      StringResultWrapper::wrap to ErrorType.UnknownError,
      StringSignalMapper::fromNullable to ErrorType.NotAvailable,
    )
    for ((mapper, type) in cases) {
      assertEquals(type, errorType(mapper(null)))
      assertEquals(type, errorType(mapper("")))
      assertEquals(" ", value(mapper(" ")))
    }
    assertEquals(emptyList<String>(), value(StringListWrapper.wrap(emptyList())))
  }

  @Test
  fun payloadWithoutPidFailsLikeACollectionFailure() {
    assertEquals("p1", value(StringResultMapper3.map(Success(PayloadProvider.Payload("p1")))))
    assertEquals(ErrorType.Generic, errorType(StringResultMapper3.map(Success(PayloadProvider.Payload(null)))))
    assertEquals(ErrorType.Generic, errorType(StringResultMapper3.map(Failure(LibraryException()))))
  }

  @Test
  fun longsBecomeDecimalTextAndOnlyNullFails() {
    val cases = listOf<Pair<(Long?) -> MappedResult<String>, ErrorType>>(
      LongResultMapper::mapLong to ErrorType.Other,
      LongResultMapper::map to ErrorType.Generic,
      { n: Long? -> n.toStringResult() } to ErrorType.Other,
      LongResultMapper::wrapLongResult to ErrorType.UnknownError,
      LongStringConverter::convert to ErrorType.Generic,
      LongToStringMapper::convert to ErrorType.Generic,
      StringResultFactory::fromLong to ErrorType.UnknownError,
    )
    for ((mapper, type) in cases) {
      assertEquals("-42", value(mapper(-42L)))
      assertEquals("0", value(mapper(0L)))
      assertEquals(type, errorType(mapper(null)))
    }
  }
}
