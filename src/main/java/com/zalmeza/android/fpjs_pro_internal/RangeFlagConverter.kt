package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout

// A missing flag is reported as a failed outcome.
internal object RangeFlagConverter {

    private val label = StringTable.RangeHolder.readTableEntry()

    fun toOutcome(value: Boolean?): MappedResult<Boolean> {
        // Only null is reported as Timeout; false is a real value, not a failure.
        value ?: return MappedResult.ErrorResult(label, null, Timeout)
        return MappedResult.ValueResult(label, value)
    }
}
