package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout

internal object VelocityEdgeConverter {
    private val label = StringTable.VelocityEdgeOutcome.readTableEntry()

    /**
     * Every failure, whatever its throwable, reports Timeout; a success passes its integer through
     * unchanged.
     */
    fun toOutcome(component: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (component) {
            is Success -> MappedResult.ValueResult(label, component.value)
            is Failure -> MappedResult.ErrorResult(label, null, Timeout)
        }
    }
}
