package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout

internal object VelocityEdgeConverter {
    private val label = StringTable.VelocityEdgeOutcome.readTableEntry()

    /**
     * Every failure, whatever its throwable, reports TIMEOUT; a success passes its integer through
     * unchanged.
     */
    fun toOutcome(component: Attempt<Int, Throwable>): Outcome<Int> {
        return when (component) {
            is Success -> Outcome.Value(label, component.value)
            is Failure -> Outcome.Failed(label, null, TIMEOUT)
        }
    }
}
