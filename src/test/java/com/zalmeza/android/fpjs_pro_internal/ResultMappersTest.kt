package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.BooleanResultMapper.toBooleanResult
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType
import com.zalmeza.android.fpjs_pro_internal.ScreenRecordingDetector.ThreadIdHolder
import org.junit.Assert.assertEquals
import org.junit.Test

class ResultMappersTest {
  private fun type(result: MappedResult<*>) = (result as MappedResult.ErrorResult).errorType
  private fun value(result: MappedResult<*>) = (result as MappedResult.ValueResult<*>).value
  private fun fail(t: Throwable): Outcome<Int, Throwable> = Failure(t)

  @Test
  fun integerErrorMapperPicksLibraryOverHttpOverTimeoutAndLooksOnlyOneCauseDeep() {
    val wrapped = { t: Throwable -> RuntimeException(t) }
    assertEquals(ErrorType.LibraryError, type(IntegerErrorMapper.map(fail(LibraryException("", ErrorCodeException(500))))))
    assertEquals(ErrorType.Http, type(IntegerErrorMapper.map(fail(wrapped(ErrorCodeException(500))))))
    assertEquals(ErrorType.Timeout, type(IntegerErrorMapper.map(fail(ElapsedTimeException(1)))))
    assertEquals(ErrorType.UnknownError, type(IntegerErrorMapper.map(fail(wrapped(wrapped(ErrorCodeException(500)))))))
    assertEquals(7, value(IntegerErrorMapper.map(Success(7))))
  }

  @Test
  fun throwableMappersTellTheirOneExceptionKindFromTheRest() {
    val nested = RuntimeException(LibraryException())
    assertEquals(ErrorType.UnspecifiedError, type(IntResultFactory.fromResult(fail(nested))))
    assertEquals(ErrorType.UnknownError, type(IntResultFactory.fromResult(fail(RuntimeException(nested)))))
    assertEquals(ErrorType.UnspecifiedError, type(BooleanResultMapper.mapBoolean(Failure(nested))))
    assertEquals(ErrorType.Other, type(BooleanResultMapper.mapBoolean(Failure(IllegalStateException()))))
    assertEquals(ErrorType.LibraryError, type(BooleanResultMapper2.map(Failure(nested))))
    assertEquals(ErrorType.UnspecifiedError, type(BooleanErrorMapper.mapResult(Failure(nested))))
    assertEquals(ErrorType.Generic, type(BooleanErrorMapper.mapResult(Failure(RuntimeException(nested)))))
    assertEquals(ErrorType.UnspecifiedError, type(ErrorMapper.mapToResult(Failure(nested))))
    assertEquals(3, value(ErrorMapper.mapToResult(Success(RootFdDetectionCounts(3, 9)))))
  }

  @Test
  fun booleanFailureKindsMapToTheirErrorTypes() {
    val kinds = listOf(ThreadIdHolder.Unsupported, ThreadIdHolder.Blocked, ThreadIdHolder.Unexpected, ThreadIdHolder.Pending)
    assertEquals(
      listOf(ErrorType.UnspecifiedError, ErrorType.Blocked, ErrorType.InternalError, ErrorType.Other),
      kinds.map { type((Failure(it) as Outcome<Boolean, ThreadIdHolder>).toBooleanResult()) }
    )
    assertEquals(ErrorType.UnspecifiedError, type(BooleanResultMapper.mapResult(Failure(BooleanResultMapper.Error.Transient))))
    assertEquals(ErrorType.SpecificError, type(BooleanResultMapper.mapResult(Failure(BooleanResultMapper.Error.Fatal))))
    assertEquals(ErrorType.Unspecified, type(BooleanResultMapper.mapOutcome(Failure(FlagSource.State.Idle))))
  }

  @Test
  fun onlyMissingOrEmptyValuesBecomeErrorsFalseZeroAndEmptyRowsStayValues() {
    assertEquals(false, value(BooleanResultFactory.fromBoolean(false)))
    assertEquals(ErrorType.UnknownError, type(BooleanResultFactory.fromBoolean(null)))
    assertEquals(false, value(BooleanResultMapper2.map(Success(false))))
    assertEquals(ErrorType.Generic, type(BooleanResultMapper2.map(Success(null))))
    assertEquals(0, value(NullableIntegerWrapper.wrap(0)))
    assertEquals(ErrorType.Generic, type(NullableIntegerWrapper.wrap(null)))
    val emptyRows = FloatMatrixPair(listOf(emptyList()), emptyList())
    assertEquals(listOf(emptyList<Float>()), value(FloatMatrixResultMapper.map(emptyRows)))
    assertEquals(ErrorType.UnknownError, type(FloatListsResultFactory.fromFloatLists(emptyRows)))
    assertEquals(ErrorType.Generic, type(FloatMatrixResultMapper.map(FloatMatrixPair(emptyList(), listOf(emptyList())))))
  }
}
