package com.zalmeza.android.fpjs_pro_internal

/**
 * String list wrapper
 *
 * Wraps a string list into [FieldResult.Value]
 */
internal object StringListWrapper {

    private val TAG = StringTable.ListOutcome.read()

    /**
     * Always a Value, even for an empty list; never an error.
     */
    fun wrap(list: List<String>): FieldResult<List<String>> {
        return FieldResult.Value(TAG, list)
    }
}
