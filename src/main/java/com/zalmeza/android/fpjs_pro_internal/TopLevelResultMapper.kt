/*
 * Converts result markers into one tagged value result that holds one integer per marker, in the
 * same order.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object TopLevelResultMapper {

    private val tag: String = StringTable.MarkerListTag.readTableEntry()

    fun toBooleanList(results: List<ResultMarker>): MappedResult<List<Int>> {
        return MappedResult.ValueResult(
            name = tag,
            value = results.map {
                // Example: [GuardState, DefaultState] yields [1, 0].
                when (it) {
                    ResultMarker.DefaultState -> 0
                    ResultMarker.GuardState -> 1
                }
            }
        )
    }
}
