/*
 * Wraps a signal map unchanged in a ValueResult named by a StringTable entry, and never produces
 * an error.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object SignalMapFactory {
    private val scratchC: String = StringTable.SetterTable.readTableEntry()

    @JvmStatic
    fun create(source: Map<String, Long>): MappedResult<Map<String, Long>> {
        val resultValue = MappedResult.ValueResult(scratchC, source)
        return resultValue
    }

}
