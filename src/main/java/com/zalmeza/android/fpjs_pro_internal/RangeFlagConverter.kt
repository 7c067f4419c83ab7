package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout

// A missing flag is reported as a failed outcome.
internal object RangeFlagConverter {

    private val label = StringTable.RangeHolder.readTableEntry()

    fun toOutcome(value: Boolean?): Outcome<Boolean> {
        // Only null is reported as TIMEOUT; false is a real value, not a failure.
        value ?: return Outcome.Failed(label, null, TIMEOUT)
        return Outcome.Value(label, value)
    }
}
