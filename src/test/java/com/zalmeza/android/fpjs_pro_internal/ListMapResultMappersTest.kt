package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType
import com.zalmeza.android.fpjs_pro_internal.StringTable.*
import org.junit.Assert.assertEquals
import org.junit.Test

class ListMapResultMappersTest {
  private fun type(result: MappedResult<*>) = (result as MappedResult.ErrorResult).errorType
  private fun value(result: MappedResult<*>) = (result as MappedResult.ValueResult<*>).value
  private fun cells(t: Throwable): Outcome<List<NetworkCellInfo>, Throwable> = Failure(t)
  private fun strings(t: Throwable): Outcome<List<String>, Throwable> = Failure(t)

  @Test
  fun cellMapHoldsTheFixedFieldsAndOnlyTheOptionalOnesThatAreSet() {
    val cell = NetworkCellInfo(NetworkType("lte"), true, null, 1234L, 3, -95, "310", null, 7, null, 11, 9, null, 2, null)
    val expected = mapOf(
      StateSlot39.readTableEntry() to "lte", StateSingleton53.readTableEntry() to true,
      StateSlot482.readTableEntry() to 3, StateCycle.readTableEntry() to -95,
      StateSingleton05.readTableEntry() to 1234L, StateSingleton43.readTableEntry() to "310",
      StateSingleton57.readTableEntry() to 7, StateSingleton46.readTableEntry() to 11,
      StateSingleton04.readTableEntry() to 9, StateNu.readTableEntry() to 2
    )
    assertEquals(listOf(expected), value(ResultMapper.mapResult(Success(listOf(cell)))))
  }

  @Test
  fun throwableKindsLookOnlyOneCauseDeep() {
    val nested = RuntimeException(LibraryException())
    assertEquals(ErrorType.UnspecifiedError, type(ResultMapper.mapResult(cells(nested))))
    assertEquals(ErrorType.PidUnavailable, type(ResultMapper.mapResult(cells(RuntimeException(PidCache())))))
    assertEquals(ErrorType.UnknownError, type(ResultMapper.mapResult(cells(RuntimeException(nested)))))
    assertEquals(ErrorType.UnspecifiedError, type(ResultMapper.mapResult(strings(nested))))
    assertEquals(ErrorType.RetryableError, type(ResultMapper.mapResult(strings(RuntimeException(nested)))))
    val digests: Outcome<Map<String, Array<Long>>, Throwable> = Failure(nested)
    assertEquals(ErrorType.UnspecifiedError, type(MapResultFactory.toOutcome(digests)))
    assertEquals(ErrorType.UnknownError, type(MapResultFactory.toOutcome(Failure(IllegalStateException()))))
  }

  @Test
  fun displaysAndSamplesReadEachFieldThroughTheRightDispatchKeys() {
    val display = VirtualDisplayInfo(4, "virtual", null, 2, 64)
    assertEquals(
      listOf(mapOf(IdKey.readTableEntry() to 4, StateKey.readTableEntry() to 2, NameKey.readTableEntry() to "virtual",
        TypeKey.readTableEntry() to null, FlagsKey.readTableEntry() to 64)),
      value(ResultMapper.wrapResult(Success(listOf(display))))
    )
    val sample = Sample(listOf(1f), "label", "text", 5)
    assertEquals(
      listOf(mapOf(SampleList.readTableEntry() to listOf(1f), SampleLabel.readTableEntry() to "label",
        SampleText.readTableEntry() to "text", SampleValue.readTableEntry() to 5)),
      value(ListResultMapper.mapList(Success(listOf(sample))))
    )
  }

  @Test
  fun failureKindsMapToTheirErrorTypes() {
    assertEquals(ErrorType.SpecificError, type(ResultMapper.wrapResult(Failure(DataSource.Error.Specific))))
    val statuses = listOf(ListResultMapper.Status.Loading, ListResultMapper.Status.Cached, ListResultMapper.Status.Stale, ListResultMapper.Status.Empty)
    assertEquals(
      listOf(ErrorType.LibraryError, ErrorType.Http, ErrorType.Timeout, ErrorType.UnknownError),
      statuses.map { type(ListResultMapper.mapList(Failure(it))) }
    )
    assertEquals(ErrorType.UnspecifiedError, type(ResultConverter.toResult(Failure(BooleanSource.Origin.Unspecified))))
    assertEquals(ErrorType.Other, type(ResultConverter.toResult(Failure(BooleanSource.Origin.Other))))
    assertEquals(ErrorType.Unsupported, type(ItemListSignalMapper.fromResult(Failure(ItemListSignalMapper.Error.Unsupported))))
    assertEquals(ErrorType.UnspecifiedError, type(VisitorListMapper.mapResult(Failure(IllegalStateException()))))
    assertEquals(listOf(0, 1, 0), value(TopLevelResultMapper.toBooleanList(
      listOf(ResultMarker.DefaultState, ResultMarker.GuardState, ResultMarker.DefaultState))))
  }

  @Test
  fun storeAppendsToTheLoadedListAndLeavesItAloneWhenLoadingFails() {
    val saved = mutableListOf<List<TimingEntry>>()
    var loaded: Outcome<List<TimingEntry>, Throwable> = Success(listOf(TimingEntry(label = "a")))
    val store = ListResultStore(object : ResultStore {
      override fun save(entries: List<TimingEntry>) { saved += entries; loaded = Success(entries) }
      override fun load() = loaded
    })
    store.add(TimingEntry(label = "b"))
    assertEquals(listOf("a", "b"), saved.single().map { it.label })
    loaded = Failure(IllegalStateException())
    store.add(TimingEntry(label = "c"))
    assertEquals(1, saved.size)
    assertEquals(Failure(ListResultStore.StoreError.LoadFailed), store.getAll())
  }

  @Test
  fun metricsCountLabelledEntriesAndTakeTheDurationOfTheFirstLatestEnd() {
    val entries = listOf(
      TimingEntry(label = "a", startTime = 4, endTime = 10),
      TimingEntry(startTime = 5, endTime = 30),
      TimingEntry(label = "b", startTime = 1, endTime = 30),
      TimingEntry(label = "c", startTime = 2)
    )
    repeat(3) {
      assertEquals(3, ListMetrics.dispatchInt(entries))
      assertEquals(25L, ListMetrics.dispatchLong(entries))
    }
    assertEquals(0L, ListMetrics.dispatchLong(listOf(TimingEntry(endTime = 9))))
    assertEquals(0L, ListMetrics.dispatchLong(emptyList<TimingEntry>()))
  }
}
