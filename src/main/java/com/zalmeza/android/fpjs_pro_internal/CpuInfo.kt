/*
 * Holds CPU details as string key-value pairs, with one list shared by all processors and one list
 * per processor, built through a companion factory.
 */
package com.zalmeza.android.fpjs_pro_internal

internal data class CpuInfo(
    val commonInfo: List<Pair<String, String>>,
    val perProcessorInfo: List<List<Pair<String, String>>>
) {

    companion object {

        /**
         * One shared instance with both lists empty.
         */
        internal val EMPTY = create(
            emptyList(),
            emptyList()
        )

        fun create(
            commonInfo: List<Pair<String, String>>,
            perProcessorInfo: List<List<Pair<String, String>>>
        ): CpuInfo = CpuInfo(
            commonInfo,
            perProcessorInfo
        )
    }
}
