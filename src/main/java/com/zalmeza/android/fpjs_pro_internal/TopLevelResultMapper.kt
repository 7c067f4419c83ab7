package com.zalmeza.android.fpjs_pro_internal

internal object TopLevelResultMapper {

    private val tag: String = StringTable.MarkerListTag.value()

    fun toBooleanList(results: List<ResultMarker>): TaggedResult<List<Int>> {
        return TaggedResult.Success(
            tag = tag,
            value = results.map {
                // No else branch, so a new ResultMarker case must be mapped here before this
                // compiles. Order and length of results are kept.
                when (it) {
                    ResultMarker.DefaultState -> 0
                    ResultMarker.Guarded -> 1
                }
            }
        )
    }
}
