package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.UnspecifiedError

// Turns a payload attempt into an integer outcome; a payload without a value counts as unspecified.
internal object IndexMapOutcomeConverter {
    private val label = StringTable.IndexMapOutcome.readTableEntry()

    fun toOutcome(component: Outcome<Payload, Throwable>): MappedResult<Int> {
        return when (component) {
            is Success -> {
                val value = component.value.intValue
                // A success whose intValue is null still becomes a failure, reported as
                // unspecified rather than timeout, so a value outcome never carries null.
                return value?.let { MappedResult.ValueResult(label, it) }
                    ?: MappedResult.ErrorResult(label, null, UnspecifiedError)
            }
            is Failure -> MappedResult.ErrorResult(label, null, Timeout)
        }
    }
}
