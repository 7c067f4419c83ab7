package com.zalmeza.android.fpjs_pro_internal

/**
 * String list wrapper
 *
 * Wraps a string list into [MappedResult.ValueResult]
 */
internal object StringListWrapper {

    private val TAG = StringTable.ListOutcome.readTableEntry()

    /**
     * Always a Value, even for an empty list; never an error.
     */
    fun wrap(list: List<String>): MappedResult<List<String>> {
        return MappedResult.ValueResult(TAG, list)
    }
}
