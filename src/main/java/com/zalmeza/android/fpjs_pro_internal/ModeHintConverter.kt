package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout

internal object ModeHintConverter {

    private val label = StringTable.ModeHint.readTableEntry()

    /**
     * Takes ModeMarkers but reports an integer from IntSource.fromMarkers; every failure reports
     * TIMEOUT.
     */
    fun toOutcome(component: Attempt<ModeMarkers, Throwable>): Outcome<Int> {
        return when (component) {
            is Success -> Outcome.Value(label, IntSource.fromMarkers(component.value))
            is Failure -> Outcome.Failed(label, null, TIMEOUT)
        }
    }
}
