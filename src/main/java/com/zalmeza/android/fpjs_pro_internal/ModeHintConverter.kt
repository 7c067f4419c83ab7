package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout

internal object ModeHintConverter {

    private val label = StringTable.ModeHint.readTableEntry()

    /**
     * Takes ModeMarkers but reports an integer from IntSource.fromMarkers; every failure reports
     * Timeout.
     */
    fun toOutcome(component: Outcome<ModeMarkers, Throwable>): MappedResult<Int> {
        return when (component) {
            is Success -> MappedResult.ValueResult(label, IntSource.fromMarkers(component.value))
            is Failure -> MappedResult.ErrorResult(label, null, Timeout)
        }
    }
}
