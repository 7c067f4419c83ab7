package com.zalmeza.android.fpjs_pro_internal

internal object ListResultMapper {

    private val resultTag: String = StringTable.MarginHolder.readTableEntry()

    @JvmStatic
    fun mapList(outcome: Outcome<List<Sample>, Status>): MappedResult<List<Map<String, Any?>>> {
        return when (outcome) {
            is Success -> {
                // Each sample becomes a four-entry map, and a null from either dispatch call is
                // kept as a null value rather than dropped.
                MappedResult.ValueResult(resultTag, outcome.value.map {sample ->
                    sample.run {
                        mapOf(
                            StringTable.SampleList.readTableEntry() to kotlin.run {
                                // The dispatch arguments are drawn in this order and passed rotated
                                val fourth = DispatchSeed.next()
                                val second = DispatchSeed.next()
                                val third = DispatchSeed.next()
                                // The final draw supplies the first argument, so moving any of
                                // these reads changes which value each argument receives.
                                Sample.dispatch(DispatchSeed.next(), second, third, fourth, arrayOf<Any?>(sample), -1624081091, 1624081092) as List<*>?
                            },
                            StringTable.SampleLabel.readTableEntry() to  label(),
                            StringTable.SampleText.readTableEntry() to kotlin.run {
                                val fourth = DispatchSeed.next()
                                val second = DispatchSeed.next()
                                val third = DispatchSeed.next()
                                Sample.dispatch(DispatchSeed.next(), second, third, fourth, arrayOf<Any?>(sample), 532179020, -532179020) as String?
                            },
                            StringTable.SampleValue.readTableEntry() to  value()
                        )
                    }
                })
            }

            is Failure -> {
                val status = outcome.payload

                MappedResult.ErrorResult(
                    resultTag, null,
                    when (status) {
                        Status.Loading -> ErrorCodes.ErrorType.LibraryError
                        Status.Cached -> ErrorCodes.ErrorType.Http
                        Status.Stale -> ErrorCodes.ErrorType.Timeout
                        Status.Empty -> ErrorCodes.ErrorType.UnknownError
                    },
                )
            }
        }
    }
}
